/*
 * Holds one file's metadata and optional content as a final-field value whose accessors Jackson
 * serializes under fixed property names, with location written through
 * ToStringUnixPathSeparatorSerializer. Values are made only through the nested Builder, which
 * CoderFile.builder, toBuilder or Jackson's builder-based deserialization fill. Its build checks
 * the required properties and calls the private constructor. Content is the only property allowed
 * to be null, so equals, hashCode and toString each handle that case.
 */
package io.toro.integrate.core.coder;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.toro.integrate.jackson.ToStringUnixPathSeparatorSerializer;

import javax.annotation.Nullable;

@SuppressWarnings("all")
final class AutoValue_CoderFile extends CoderFile {

  private final String name;
  private final String location;
  private final String namespace;
  private final String type;
  private final long lastModified;
  private final long size;
  private final boolean readOnly;
  /**
   * Any object or null, stored and compared as given; if it is an array, equals and hashCode use
   * its identity rather than its elements.
   */
  private final Object content;

  private AutoValue_CoderFile(
      String name,
      String location,
      String namespace,
      String type,
      long lastModified,
      long size,
      boolean readOnly,
      @Nullable Object content) {
    this.name = name;
    this.location = location;
    this.namespace = namespace;
    this.type = type;
    this.lastModified = lastModified;
    this.size = size;
    this.readOnly = readOnly;
    this.content = content;
  }

  @Override
  @JsonProperty("name")
  public String name() {
    return name;
  }

  @Override
  @JsonSerialize(using = ToStringUnixPathSeparatorSerializer.class)
  @JsonProperty("location")
  public String location() {
    return location;
  }

  @Override
  @JsonProperty("namespace")
  public String namespace() {
    return namespace;
  }

  @Override
  @JsonProperty("type")
  public String type() {
    return type;
  }

  @Override
  @JsonProperty("lastModified")
  public long lastModified() {
    return lastModified;
  }

  @Override
  @JsonProperty("size")
  public long size() {
    return size;
  }

  @Override
  @JsonProperty("readOnly")
  public boolean readOnly() {
    return readOnly;
  }

  @Override
  @Nullable
  @JsonProperty("content")
  public Object content() {
    return content;
  }

  @Override
  public String toString() {
    return "CoderFile{"
        + "name=" + name + ", "
        + "location=" + location + ", "
        + "namespace=" + namespace + ", "
        + "type=" + type + ", "
        + "lastModified=" + lastModified + ", "
        + "size=" + size + ", "
        + "readOnly=" + readOnly + ", "
        + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CoderFile and reads it through accessors; only content needs a null check, since
    // build rejects null in every other reference field.
    if (o instanceof CoderFile) {
      CoderFile that = (CoderFile) o;
      return this.name.equals(that.name())
          && this.location.equals(that.location())
          && this.namespace.equals(that.namespace())
          && this.type.equals(that.type())
          && this.lastModified == that.lastModified()
          && this.size == that.size()
          && this.readOnly == that.readOnly()
          && (this.content == null ? that.content() == null : this.content.equals(that.content()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before xoring in each field in order. Longs fold their high and low
    // halves, so a size of 0x100000002 contributes 3, and readOnly contributes 1231 or 1237 as
    // Boolean.hashCode does.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= location.hashCode();
    h *= 1000003;
    h ^= namespace.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= (int) ((lastModified >>> 32) ^ lastModified);
    h *= 1000003;
    h ^= (int) ((size >>> 32) ^ size);
    h *= 1000003;
    h ^= readOnly ? 1231 : 1237;
    h *= 1000003;
    // Null content contributes 0, so a file with null content and an otherwise equal file whose
    // content hashes to 0 get the same hash but are not equal.
    h ^= (content == null) ? 0 : content.hashCode();
    return h;
  }

  @Override
  public CoderFile.Builder toBuilder() {
    // The builder starts from all of this value's properties, so changing one setter and calling
    // build yields an otherwise identical copy.
    return new AutoValue_CoderFile.Builder(this);
  }

  private static final long serialVersionUID = -1282433868056761188L;

  static final class Builder extends CoderFile.Builder {
    private String name;
    private String location;
    private String namespace;
    private String type;
    /**
     * Boxed so that null marks an unset property for build; CoderFile.builder sets these three to
     * 0, 0 and false up front.
     */
    private Long lastModified;
    private Long size;
    private Boolean readOnly;
    /**
     * Left null unless content is called; build does not require it.
     */
    private Object content;
    Builder() {
    }
    Builder(CoderFile source) {
      this.name = source.name();
      this.location = source.location();
      this.namespace = source.namespace();
      this.type = source.type();
      this.lastModified = source.lastModified();
      this.size = source.size();
      this.readOnly = source.readOnly();
      this.content = source.content();
    }
    @Override
    public CoderFile.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public CoderFile.Builder location(String location) {
      this.location = location;
      return this;
    }
    @Override
    public CoderFile.Builder namespace(String namespace) {
      this.namespace = namespace;
      return this;
    }
    @Override
    public CoderFile.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public CoderFile.Builder lastModified(long lastModified) {
      this.lastModified = lastModified;
      return this;
    }
    @Override
    public CoderFile.Builder size(long size) {
      this.size = size;
      return this;
    }
    @Override
    public CoderFile.Builder readOnly(boolean readOnly) {
      this.readOnly = readOnly;
      return this;
    }
    @Override
    public CoderFile.Builder content(@Nullable Object content) {
      this.content = content;
      return this;
    }
    @Override
    public CoderFile build() {
      // Gathers every unset required property into one message. Because CoderFile.builder presets
      // only lastModified, size and readOnly, a builder with nothing else set fails with "Missing
      // required properties: name location namespace type". Deserializing JSON that lacks, say,
      // namespace fails the same way.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.location == null) {
        missing += " location";
      }
      if (this.namespace == null) {
        missing += " namespace";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.lastModified == null) {
        missing += " lastModified";
      }
      if (this.size == null) {
        missing += " size";
      }
      if (this.readOnly == null) {
        missing += " readOnly";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CoderFile(
          this.name,
          this.location,
          this.namespace,
          this.type,
          this.lastModified,
          this.size,
          this.readOnly,
          this.content);
    }
  }

}
