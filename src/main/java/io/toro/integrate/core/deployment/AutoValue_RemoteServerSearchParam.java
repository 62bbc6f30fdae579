/*
 * Concrete immutable search filter holding an optional name and an optional URI; unlike
 * RemoteServer it accepts null for both.
 */
package io.toro.integrate.core.deployment;

import java.net.URI;

import javax.annotation.Nullable;

final class AutoValue_RemoteServerSearchParam extends RemoteServerSearchParam {

  private final String name;
  private final URI uri;
  private static final long serialVersionUID = 7262918109594982823L;

  AutoValue_RemoteServerSearchParam(
      @Nullable String name,
      @Nullable URI uri) {
    this.name = name;
    this.uri = uri;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public URI uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "RemoteServerSearchParam{"
        + "name=" + name + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteServerSearchParam) {
      RemoteServerSearchParam that = (RemoteServerSearchParam) o;
      // Null-aware comparison: two nulls match, but a null never matches a value, so a filter with
      // only a name differs from one with a name and a URI.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.uri == null ? that.uri() == null : this.uri.equals(that.uri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0, which keeps the hash consistent with the null-aware equals.
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (uri == null) ? 0 : uri.hashCode();
    return h$;
  }

}
