/*
 * Narrows the generic Paginated page to market items, and Jackson reads a marketplace page through
 * AutoValue_PaginatedMarketItem.Builder. The items getter and setter are redeclared here to bind
 * them to the "items" JSON property with the concrete element type.
 */
package io.toro.marketplace.core.market;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.response.Paginated;

import java.util.List;

/**
 * Page of market items as the marketplace sends it.
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_PaginatedMarketItem.Builder.class)
public abstract class PaginatedMarketItem extends Paginated<MarketItem> {

  @Override
  @JsonProperty(value = "items")
  public abstract List<MarketItem> items();

  /**
   * Returns a new, empty builder; all four counts and items must be set before build() succeeds.
   */
  public static Builder builder() {
    return new AutoValue_PaginatedMarketItem.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder extends Paginated.Builder<Builder, MarketItem, PaginatedMarketItem> {

    @Override
    @JsonProperty(value = "items")
    public abstract Builder items(List<MarketItem> items);

    @Override
    public abstract PaginatedMarketItem build();
  }
}
