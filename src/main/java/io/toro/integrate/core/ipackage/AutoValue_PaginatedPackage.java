/*
 * Holds one page of Package results together with its paging metadata: total matching results,
 * total page count, current page number, page size and the items on this page. Values enter
 * through the nested Builder, whose build() requires all five properties, and leave through
 * Jackson-named accessors; equals and hashCode compare all five.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedPackage extends PaginatedPackage {

    /**
     * totalResults is a long while the page figures are ints; nothing here checks them against
     * each other, such as items size against limit.
     */
    private final long totalResults;
    private final int totalPages;
    private final int page;
    private final int limit;
    private final List<Package> items;

    private AutoValue_PaginatedPackage(long totalResults, int totalPages, int page, int limit, List<Package> items) {
        this.totalResults = totalResults;
        this.totalPages = totalPages;
        this.page = page;
        this.limit = limit;
        this.items = items;
    }

    @JsonProperty("totalResults")
    @Override
    public long totalResults() {
        return totalResults;
    }

    @JsonProperty("totalPages")
    @Override
    public int totalPages() {
        return totalPages;
    }

    @JsonProperty("page")
    @Override
    public int page() {
        return page;
    }

    @JsonProperty("limit")
    @Override
    public int limit() {
        return limit;
    }

    @JsonProperty("items")
    @Override
    public List<Package> items() {
        return items;
    }

    @Override
    public String toString() {
        return "PaginatedPackage{"
                + "totalResults=" + totalResults + ", "
                + "totalPages=" + totalPages + ", "
                + "page=" + page + ", "
                + "limit=" + limit + ", "
                + "items=" + items
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PaginatedPackage) {
            PaginatedPackage that = (PaginatedPackage) o;
            return (this.totalResults == that.totalResults())
                    && (this.totalPages == that.totalPages())
                    && (this.page == that.page())
                    && (this.limit == that.limit())
                    && this.items.equals(that.items());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit count into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; e.g. 5 gives 0 ^ 5 = 5, and 2^32 gives 1 ^ 2^32, which truncates to 1.
        h ^= (int) ((totalResults >>> 32) ^ totalResults);
        h *= 1000003;
        // int properties are XORed in directly as their own hash.
        h ^= totalPages;
        h *= 1000003;
        h ^= page;
        h *= 1000003;
        h ^= limit;
        h *= 1000003;
        h ^= items.hashCode();
        return h;
    }

    static final class Builder extends PaginatedPackage.Builder {
        /**
         * Boxed so null means unset; zero is a legitimate value, e.g. totalResults 0 with an empty
         * items list for a search with no matches.
         */
        private Long totalResults;
        private Integer totalPages;
        private Integer page;
        private Integer limit;
        private List<Package> items;

        Builder() {
        }

        Builder(PaginatedPackage source) {
            this.totalResults = source.totalResults();
            this.totalPages = source.totalPages();
            this.page = source.page();
            this.limit = source.limit();
            this.items = source.items();
        }

        @Override
        public PaginatedPackage.Builder totalResults(long totalResults) {
            this.totalResults = totalResults;
            return this;
        }

        @Override
        public PaginatedPackage.Builder totalPages(int totalPages) {
            this.totalPages = totalPages;
            return this;
        }

        @Override
        public PaginatedPackage.Builder page(int page) {
            this.page = page;
            return this;
        }

        @Override
        public PaginatedPackage.Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public PaginatedPackage.Builder items(List<Package> items) {
            this.items = items;
            return this;
        }

        /**
         * Requires all five properties; e.g. setting everything but items throws "Missing required
         * properties: items". An empty items list passes, since only null is rejected.
         */
        @Override
        public PaginatedPackage build() {
            String missing = "";
            if (this.totalResults == null) {
                missing += " totalResults";
            }
            if (this.totalPages == null) {
                missing += " totalPages";
            }
            if (this.page == null) {
                missing += " page";
            }
            if (this.limit == null) {
                missing += " limit";
            }
            if (this.items == null) {
                missing += " items";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed numbers unbox here, which is safe because build() has already rejected any
            // null.
            return new AutoValue_PaginatedPackage(
                    this.totalResults,
                    this.totalPages,
                    this.page,
                    this.limit,
                    this.items);
        }
    }

}
