/*
 * Concrete immutable RemoteServer pairing a name with a URI; it rejects null for either field and
 * bases equality and hashing on both.
 */
package io.toro.integrate.core.deployment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.URI;

final class AutoValue_RemoteServer extends RemoteServer {

  private final String name;
  private final URI uri;
  private static final long serialVersionUID = 7916797626611116068L;

  /**
   * Package-private; RemoteServer.create calls it after validating and rebuilding the values, and
   * the null checks here still stop any other caller in the package from passing null.
   */
  AutoValue_RemoteServer(
      String name,
      URI uri) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (uri == null) {
      throw new NullPointerException("Null uri");
    }
    this.uri = uri;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("uri")
  @Override
  public URI uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "RemoteServer{"
        + "name=" + name + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any RemoteServer through its accessors; both the name and the URI must be
    // equal.
    if (o instanceof RemoteServer) {
      RemoteServer that = (RemoteServer) o;
      return this.name.equals(that.name())
          && this.uri.equals(that.uri());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= uri.hashCode();
    return h$;
  }

}
