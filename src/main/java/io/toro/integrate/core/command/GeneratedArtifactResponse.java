/*
 * Turns a generation reply map into an immutable result. Explicit count and namespace entries are
 * preferred; if either is missing, both values are extracted from a human-readable message. The
 * builder defaults count to 0 and logMessages to an empty list, so fromMap only has to supply
 * result and namespace.
 */
package io.toro.integrate.core.command;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@AutoValue
public abstract class GeneratedArtifactResponse {
  /**
   * The lookbehind takes the digits that follow "generated ". For example, "generated 12 services
   * @ my.pkg" yields 12.
   */
  private static final Pattern COUNT_PATTERN = Pattern.compile("(?<=generated )\\d+");
  /**
   * Takes everything after "@ " up to the end of the line, so the example above yields "my.pkg".
   * The dot does not cross newlines.
   */
  private static final Pattern NAMESPACE_PATTERN = Pattern.compile("(?<=@ ).+");

  public abstract int count();

  public abstract String namespace();

  protected abstract String result();

  public abstract List<Message> logMessages();

  public static Builder builder() {
    return new AutoValue_GeneratedArtifactResponse.Builder()
      .logMessages(Collections.emptyList()) // default value
      .count(0); // default value if not present
  }

  @AutoValue.Builder
  abstract static class Builder {

    public abstract Builder count(int count);

    public abstract Builder namespace(String namespace);

    public abstract Builder result(String result);

    public abstract Builder logMessages(List<Message> logMessages);

    public abstract GeneratedArtifactResponse build();
  }

  public static GeneratedArtifactResponse fromMap(Map<String, Object> map) {
    Builder builder = builder();

    // The result entry is required: if it is missing or null, toString() throws a
    // NullPointerException.
    builder.result(map.get("result").toString());

    // Only a List value is taken, and its elements are not checked to be Message instances. Any
    // other type leaves the empty default in place.
    if (map.containsKey("logMessages") && map.get("logMessages") instanceof List) {
      builder.logMessages((List) map.get("logMessages"));
    }

    // Both keys must be present to skip message parsing. count is parsed from its string form, so
    // an Integer or a digit string both work.
    if (map.containsKey("count") && map.containsKey("namespace")) {
      return builder
        .count(Integer.parseInt(map.get("count").toString()))
        .namespace(map.get("namespace").toString())
        .build();
    } else {
      // Fall back to parsing count and namespace out of the 'message' field.
      String message = map.get("message").toString();

      Matcher countMatcher = COUNT_PATTERN.matcher(message);
      Matcher namespaceMatcher = NAMESPACE_PATTERN.matcher(message);

      // Both patterns must match, and the first match of each is used. The message entry must be
      // present, or toString() above throws a NullPointerException.
      if (countMatcher.find() && namespaceMatcher.find()) {
        int count = Integer.parseInt(countMatcher.group(0));
        String namespace = namespaceMatcher.group(0);
        return builder.count(count)
          .namespace(namespace)
          .build();
      } else {
        throw new IllegalStateException("Cannot parse 'count' and/or 'namespace' from 'message'.");
      }
    }
  }

  /**
   * A log entry pairing a severity level with its text.
   */
  @AutoValue
  abstract static class Message {

    public enum Type {TRACE, DEBUG, INFO, WARN, ERROR, FATAL}

    public abstract Type type();

    public abstract String message();

    public static Message create(Type type, String message) {
      return new AutoValue_GeneratedArtifactResponse_Message(type, message);
    }
  }
}
