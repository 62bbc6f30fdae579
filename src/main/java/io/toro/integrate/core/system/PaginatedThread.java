/*
 * Page of Thread items built on Paginated<Thread>. It re-declares items() and the builder's items
 * setter under the JSON name items, and routes Jackson deserialization through
 * AutoValue_PaginatedThread.Builder.
 */
package io.toro.integrate.core.system;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder=AutoValue_PaginatedThread.Builder.class)
public abstract class PaginatedThread extends Paginated<Thread>{
  @Override
  @JsonProperty("items") public abstract List<Thread> items();

  public static Builder builder(){
    // Presets items to an empty list, so a page with no items can be built without calling
    // items().
    return new AutoValue_PaginatedThread.Builder().items(Collections.emptyList());
  }
  
  public static abstract class Builder extends Paginated.Builder<PaginatedThread.Builder, Thread, PaginatedThread> {

    @Override
    @JsonProperty("items") public abstract Builder items(List<Thread> items);
    @Override
    public abstract PaginatedThread build();
  }
}
