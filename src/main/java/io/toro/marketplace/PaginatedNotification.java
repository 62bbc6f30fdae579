/*
 * Paginated result type specialised to Notification items. Its instances come from the builder of
 * AutoValue_PaginatedNotification, both when built in code and when Jackson deserializes JSON.
 */
package io.toro.marketplace;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;
import io.toro.marketplace.core.notification.Notification;

import java.util.List;

/**
 * Jackson builds instances through this builder class instead of a constructor, calling its
 * setters for each JSON property.
 */
@JsonDeserialize(builder = AutoValue_PaginatedNotification.Builder.class)
public abstract class PaginatedNotification extends Paginated<Notification> {

  @Override
  @JsonProperty(value = "items")
  public abstract List<Notification> items();

  public static Builder builder() {
    return new AutoValue_PaginatedNotification.Builder();
  }

  public abstract static class Builder extends Paginated.Builder<Builder, Notification, PaginatedNotification> {

    /**
     * The JsonProperty ties the JSON key items to this setter during deserialization.
     */
    @Override
    @JsonProperty(value = "items")
    public abstract Builder items(List<Notification> items);

    @Override
    public abstract PaginatedNotification build();
  }
}
