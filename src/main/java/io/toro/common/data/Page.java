package io.toro.common.data;

import java.util.Collections;
import java.util.List;

/**
 * One page of results with the paging it was read with and the count of all results.
 */
public interface Page<T> {

    static <T> Page<T> empty() {
        // Page 0 of size 0 with no elements; getTotalPages() still reports 1.
        return new DefaultPage<>(Collections.emptyList(), Pageable.create(0, 0), 0);
    }

    List<T> getContent();

    long getTotalElements();

    int getTotalPages();

    int getNumber();

    int getSize();
}
