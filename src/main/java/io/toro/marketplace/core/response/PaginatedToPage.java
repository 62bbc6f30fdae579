package io.toro.marketplace.core.response;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.integrate.core.response.Paginated;

import java.util.function.Function;

/**
 * Turns a page as the server sends it into a {@link Page} with the server's numbering and total.
 */
public class PaginatedToPage<T> implements Function<Paginated<T>, Page<T>> {

  @Override
  public Page<T> apply(Paginated<T> paginated) {
    // Items, page position and total all come from the response as sent. Nothing is recounted, so
    // the total may exceed the number of items.
    return new DefaultPage<>(paginated.items(), paginated.toPageable(), paginated.totalResults());
  }
}
