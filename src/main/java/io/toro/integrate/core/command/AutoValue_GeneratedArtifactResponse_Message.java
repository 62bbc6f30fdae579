/*
 * Immutable message holding a type and a text, both required; equality and the hash cover both
 * fields.
 */
package io.toro.integrate.core.command;

final class AutoValue_GeneratedArtifactResponse_Message extends GeneratedArtifactResponse.Message {

  private final GeneratedArtifactResponse.Message.Type type;

  private final String message;

  AutoValue_GeneratedArtifactResponse_Message(
      GeneratedArtifactResponse.Message.Type type,
      String message) {
    // The type is checked first, so when both arguments are null the error reads "Null type".
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }

  @Override
  public GeneratedArtifactResponse.Message.Type type() {
    return type;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "Message{"
        + "type=" + type + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any GeneratedArtifactResponse.Message with
    // an equal type and message counts as equal, whatever its class.
    if (o instanceof GeneratedArtifactResponse.Message) {
      GeneratedArtifactResponse.Message that = (GeneratedArtifactResponse.Message) o;
      return this.type.equals(that.type())
          && this.message.equals(that.message());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing in that field's hash, so
    // the order of the fields matters.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= message.hashCode();
    return h$;
  }

}
