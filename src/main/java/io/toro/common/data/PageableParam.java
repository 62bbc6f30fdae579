/*
 * Names the request parameter keys for a page number and a page size.
 */
package io.toro.common.data;

public interface PageableParam {
    String PAGE = "page";
    String SIZE = "size";
}
