/*
 * The HTTP request methods, one constant per verb.
 */
package io.toro.integrate.core.web;

public enum HttpMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
}
