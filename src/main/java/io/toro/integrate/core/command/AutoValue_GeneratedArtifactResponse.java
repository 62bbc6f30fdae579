/*
 * Immutable value carrying the outcome of a generation request: how many artifacts were generated,
 * their namespace, a raw result string and a list of log messages. It is built only through the
 * nested Builder, which rejects null strings and lists and reports every unset property when
 * build() is called. GeneratedArtifactResponse.builder() presets count to 0 and logMessages to an
 * empty list, so a caller must set only namespace and result.
 */
package io.toro.integrate.core.command;

import java.util.List;

final class AutoValue_GeneratedArtifactResponse extends GeneratedArtifactResponse {
  private final int count;
  private final String namespace;
  private final String result;
  private final List<Message> logMessages;

  private AutoValue_GeneratedArtifactResponse(
      int count,
      String namespace,
      String result,
      List<Message> logMessages) {
    this.count = count;
    this.namespace = namespace;
    this.result = result;
    // Keeps the list reference it receives, with no copy made here. Later changes to that list
    // therefore show through logMessages(), equals and hashCode.
    this.logMessages = logMessages;
  }

  @Override
  public int count() {
    return count;
  }

  @Override
  public String namespace() {
    return namespace;
  }

  /**
   * Protected, yet the result string still takes part in toString(), equals and hashCode.
   */
  @Override
  protected String result() {
    return result;
  }

  @Override
  public List<Message> logMessages() {
    return logMessages;
  }

  @Override
  public String toString() {
    return "GeneratedArtifactResponse{"
        + "count=" + count + ", "
        + "namespace=" + namespace + ", "
        + "result=" + result + ", "
        + "logMessages=" + logMessages
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GeneratedArtifactResponse) {
      GeneratedArtifactResponse that = (GeneratedArtifactResponse) o;
      // Compares the four values through the accessors. Under the List contract, list equality is
      // element by element and depends on order.
      return count == that.count()
          && namespace.equals(that.namespace())
          && result.equals(that.result())
          && logMessages.equals(that.logMessages());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The int count is XORed in directly, because an int serves as its own hash.
    h ^= count;
    h *= 1000003;
    h ^= namespace.hashCode();
    h *= 1000003;
    h ^= result.hashCode();
    h *= 1000003;
    h ^= logMessages.hashCode();
    return h;
  }

  static final class Builder extends GeneratedArtifactResponse.Builder {
    /**
     * Boxed Integer so that build() can detect that count was never set; the int setter autoboxes.
     */
    private Integer count;
    private String namespace;
    private String result;
    private List<Message> logMessages;

    Builder() {
    }

    @Override
    public GeneratedArtifactResponse.Builder count(int count) {
      this.count = count;
      return this;
    }

    @Override
    public GeneratedArtifactResponse.Builder namespace(String namespace) {
      if (namespace == null) {
        throw new NullPointerException("Null namespace");
      }
      this.namespace = namespace;
      return this;
    }

    @Override
    public GeneratedArtifactResponse.Builder result(String result) {
      if (result == null) {
        throw new NullPointerException("Null result");
      }
      this.result = result;
      return this;
    }

    /**
     * A null list throws here at the call site, so build() sees null only when the setter was
     * never called.
     */
    @Override
    public GeneratedArtifactResponse.Builder logMessages(List<Message> logMessages) {
      if (logMessages == null) {
        throw new NullPointerException("Null logMessages");
      }
      this.logMessages = logMessages;
      return this;
    }

    @Override
    public GeneratedArtifactResponse build() {
      // Names each property still unset. For example, a builder from
      // GeneratedArtifactResponse.builder() with only result set fails with "Missing required
      // properties: namespace".
      String missing = "";
      if (count == null) {
        missing += " count";
      }
      if (namespace == null) {
        missing += " namespace";
      }
      if (result == null) {
        missing += " result";
      }
      if (logMessages == null) {
        missing += " logMessages";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GeneratedArtifactResponse(
          count,
          namespace,
          result,
          logMessages);
    }
  }

}
