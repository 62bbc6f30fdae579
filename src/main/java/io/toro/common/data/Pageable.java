package io.toro.common.data;

/**
 * Request for one page of results: a zero-based page number and a page size.
 */
public interface Pageable {

    static Pageable create(int page, int size) {
        return new Pageable() {
            @Override
            public int getPageNumber() {
                return page;
            }

            @Override
            public int getPageSize() {
                return size;
            }
        };
    }

    int getPageNumber();

    int getPageSize();

    /**
     * Index of the first element of this page among all results.
     */
    default long getOffset() {
        // Widened to long before multiplying so large page numbers cannot overflow int; page 3 of
        // size 20 starts at 60.
        return (long) getPageNumber() * getPageSize();
    }

    /**
     * Returns a request for another page and size.
     */
    default Pageable from(int page, int size) {
        // Uses neither this request's page number nor its size.
        return create(page, size);
    }
}
