/*
 * Page of Package results that Jackson reads through its builder. It narrows the generic Paginated
 * items list and builder to Package, so a JSON "items" array binds to Package objects.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize( builder = AutoValue_PaginatedPackage.Builder.class )
@AutoValue
public abstract class PaginatedPackage
    extends Paginated<Package> {

  @Override
  @JsonProperty( "items" )
  public abstract List<Package> items();

  public static PaginatedPackage.Builder builder() {
    // Starts items as an empty list, so a page built without items holds none instead of failing
    // at build().
    return new AutoValue_PaginatedPackage.Builder()
        .items( Collections.emptyList() );
  }

  @AutoValue.Builder
  public abstract static class Builder
      extends Paginated.Builder<PaginatedPackage.Builder, Package, PaginatedPackage> {

    @Override
    @JsonProperty( "items" )
    public abstract PaginatedPackage.Builder items( List<Package> items );

    @Override
    public abstract PaginatedPackage build();

  }

}
