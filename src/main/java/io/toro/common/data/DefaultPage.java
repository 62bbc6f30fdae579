/*
 * Holds one page of content that is already cut, along with its request and the total count, and
 * derives the page count from them.
 */
package io.toro.common.data;

import java.util.List;

/**
 * Page over a list that holds the content of one page.
 */
public class DefaultPage<T> implements Page<T> {

    private final List<T> content;
    private final Pageable pageable;
    private final long total;

    public DefaultPage(List<T> content, Pageable pageable, long total) {
        this.content = content;
        this.pageable = pageable;
        this.total = total;
    }

    @Override
    public List<T> getContent() {
        return content;
    }

    @Override
    public long getTotalElements() {
        return total;
    }

    @Override
    public int getTotalPages() {
        // A total of 25 at size 10 gives ceil(2.5) = 3, and a total of 0 gives 0; size 0, which
        // Page.empty() passes, gives 1 instead of dividing by zero.
        return getSize() == 0 ? 1 : (int) Math.ceil((double) total / getSize());
    }

    @Override
    public int getNumber() {
        return pageable.getPageNumber();
    }

    @Override
    public int getSize() {
        return pageable.getPageSize();
    }
}
