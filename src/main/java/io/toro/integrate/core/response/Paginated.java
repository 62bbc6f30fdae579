/*
 * Abstract paged response carrying total results, total pages, page index, page size and the page
 * items, each exposed as a named JSON property. The static create methods fill a subclass's
 * Builder either from an existing Page or by paging an in-memory collection. The collection
 * variants filter, count and slice the elements, wrap the slice in a DefaultPage, and then
 * delegate to the Page variant. That variant copies the Page fields into the builder and builds.
 */
package io.toro.integrate.core.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class Paginated<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("totalResults")
	public abstract long totalResults();

	@JsonProperty("totalPages")
	public abstract int totalPages();

	@JsonProperty("page")
	public abstract int page();

	@JsonProperty("limit")
	public abstract int limit();

	@JsonProperty("items")
	public abstract List<T> items();

	/**
	 * Alias that returns the same list as items().
	 */
	public List<T> data() {
		return items();
	}

	/**
	 * Rebuilds a Pageable from the stored page index and limit, so it can be paired with create to
	 * fetch another page.
	 */
	public Pageable toPageable() {
		return Pageable.create(this.page(), this.limit());
	}

	/**
	 * Copies total elements, total pages, page number, size and content from the Page into the
	 * builder in one chain and returns the built subclass.
	 */
	public static <T, P extends Paginated<T>, B extends Paginated.Builder<B, T, P>> P create(
			final Page<T> paged,
			final Paginated.Builder<B, T, P> builder) {
		return builder
				.totalResults(paged.getTotalElements())
				.totalPages(paged.getTotalPages())
				.page(paged.getNumber())
				.limit(paged.getSize())
				.items(paged.getContent())
				.build();
	}

	public static <T, P extends Paginated<T>, B extends Paginated.Builder<B, T, P>> Paginated<T> create(
			final Collection<T> collection,
			final Pageable pageable,
			final Paginated.Builder<B, T, P> builder) {
		// An always-true predicate keeps every element, so this is plain paging of the whole
		// collection.
		return create(collection, (t) -> true, pageable, builder);
	}

	public static <T, P extends Paginated<T>, B extends Paginated.Builder<B, T, P>> Paginated<T> create(
			final Collection<T> collection,
			final Predicate<T> predicate,
			final Pageable pageable,
			final Paginated.Builder<B, T, P> builder) {
		// The collection is streamed twice, once to count every match and once to slice, so the
		// predicate runs twice per element. With 25 matches, an offset of 10 and a page size of
		// 10, count is 25 and items holds matches 11 to 20.
		final long count = collection.stream().filter(predicate).count();
		final List<T> items = collection.stream()
				.filter(predicate)
				.skip(pageable.getOffset())
				.limit(pageable.getPageSize())
				.collect(Collectors.toList());
		return create(
				new DefaultPage<T>(items, pageable, count),
				builder);
	}

	/**
	 * Self-typed builder: B is the concrete builder, so chained setters keep its type, and P is
	 * the Paginated subtype that build returns.
	 */
	public static abstract class Builder<B extends Builder<B, T, P>, T, P> {

		@JsonProperty("totalResults")
		public abstract B totalResults(long totalResults);

		@JsonProperty("totalPages")
		public abstract B totalPages(int totalPages);

		@JsonProperty("page")
		public abstract B page(int page);

		@JsonProperty("limit")
		public abstract B limit(int limit);

		/**
		 * Sets page and limit together from a Pageable, using the page size as the limit.
		 */
		public B pageable(final Pageable pageable) {
			return page(pageable.getPageNumber())
					.limit(pageable.getPageSize());
		}

		@JsonProperty("items")
		public abstract B items(List<T> items);

		public abstract P build();
	}
}
