/*
 * Holds one directory's metadata together with its sub-directory and file lists as a final-field
 * value, exposed through accessors that Jackson serializes under fixed property names. Instances
 * are made only through the nested Builder. CoderDirectory.builder or toBuilder fills it,
 * autoBuild checks that every property is set and calls the private constructor, and
 * CoderDirectory.Builder.build then appends any queued children to the two lists. The lists are
 * stored as given, so the fields never change but the lists' contents can, and equals, hashCode
 * and toString read whatever the lists hold at call time.
 */
package io.toro.integrate.core.coder;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.toro.integrate.jackson.ToStringUnixPathSeparatorSerializer;

import java.util.List;

@SuppressWarnings("all")
final class AutoValue_CoderDirectory extends CoderDirectory {

  private final String name;
  private final String location;
  private final String namespace;
  private final String type;
  private final long lastModified;
  private final long size;
  private final boolean readOnly;
  /**
   * Holds the list object handed to the builder, not a copy; CoderDirectory.getChild and
   * CoderDirectory.Builder.build add to it after construction, so it has to be a mutable list.
   */
  private final List<CoderDirectory> directories;
  private final List<CoderFile> files;

  private AutoValue_CoderDirectory(
      String name,
      String location,
      String namespace,
      String type,
      long lastModified,
      long size,
      boolean readOnly,
      List<CoderDirectory> directories,
      List<CoderFile> files) {
    this.name = name;
    this.location = location;
    this.namespace = namespace;
    this.type = type;
    this.lastModified = lastModified;
    this.size = size;
    this.readOnly = readOnly;
    this.directories = directories;
    this.files = files;
  }

  @Override
  @JsonProperty("name")
  public String name() {
    return name;
  }

  /**
   * Location alone is written through ToStringUnixPathSeparatorSerializer; the other properties
   * use Jackson's default handling.
   */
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
  @JsonProperty("directories")
  public List<CoderDirectory> directories() {
    return directories;
  }

  @Override
  @JsonProperty("files")
  public List<CoderFile> files() {
    return files;
  }

  @Override
  public String toString() {
    return "CoderDirectory{"
        + "name=" + name + ", "
        + "location=" + location + ", "
        + "namespace=" + namespace + ", "
        + "type=" + type + ", "
        + "lastModified=" + lastModified + ", "
        + "size=" + size + ", "
        + "readOnly=" + readOnly + ", "
        + "directories=" + directories + ", "
        + "files=" + files
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CoderDirectory and reads the other side through its accessors; no field is
    // null-checked because autoBuild, the constructor's only caller, rejects null values. The list
    // comparisons recurse through every nested directory and file.
    if (o instanceof CoderDirectory) {
      CoderDirectory that = (CoderDirectory) o;
      return this.name.equals(that.name())
          && this.location.equals(that.location())
          && this.namespace.equals(that.namespace())
          && this.type.equals(that.type())
          && this.lastModified == that.lastModified()
          && this.size == that.size()
          && this.readOnly == that.readOnly()
          && this.directories.equals(that.directories())
          && this.files.equals(that.files());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and xors in the next field in declaration
    // order, so the order of fields changes the result and overflow simply wraps.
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
    // Folds the 64-bit value into an int by xoring its high and low halves. For lastModified
    // 0x100000002 the shift gives 1, 1 ^ 0x100000002 is 0x100000003, and the cast keeps 3. The
    // boolean below adds 1231 or 1237, the same values Boolean.hashCode uses.
    h ^= (int) ((lastModified >>> 32) ^ lastModified);
    h *= 1000003;
    h ^= (int) ((size >>> 32) ^ size);
    h *= 1000003;
    h ^= readOnly ? 1231 : 1237;
    h *= 1000003;
    h ^= directories.hashCode();
    h *= 1000003;
    h ^= files.hashCode();
    return h;
  }

  @Override
  public CoderDirectory.Builder toBuilder() {
    // The new builder starts with every property of this value, including the same two list
    // objects, so children that its build call appends land in the lists this value also holds.
    return new AutoValue_CoderDirectory.Builder(this);
  }

  private static final long serialVersionUID = -2647806949906433664L;

  static final class Builder extends CoderDirectory.Builder {
    private String name;
    private String location;
    private String namespace;
    private String type;
    /**
     * Kept boxed, with null meaning not yet set, so autoBuild can tell an unset lastModified, size
     * or readOnly apart from zero or false.
     */
    private Long lastModified;
    private Long size;
    private Boolean readOnly;
    /**
     * Separate from the private directories list of CoderDirectory.Builder that addDirectory
     * fills; CoderDirectory.Builder.build appends that list into this one after autoBuild has run.
     */
    private List<CoderDirectory> directories;
    private List<CoderFile> files;
    Builder() {
    }
    Builder(CoderDirectory source) {
      this.name = source.name();
      this.location = source.location();
      this.namespace = source.namespace();
      this.type = source.type();
      this.lastModified = source.lastModified();
      this.size = source.size();
      this.readOnly = source.readOnly();
      this.directories = source.directories();
      this.files = source.files();
    }
    @Override
    public CoderDirectory.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public CoderDirectory.Builder location(String location) {
      this.location = location;
      return this;
    }
    @Override
    public CoderDirectory.Builder namespace(String namespace) {
      this.namespace = namespace;
      return this;
    }
    @Override
    public CoderDirectory.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public CoderDirectory.Builder lastModified(long lastModified) {
      this.lastModified = lastModified;
      return this;
    }
    @Override
    public CoderDirectory.Builder size(long size) {
      this.size = size;
      return this;
    }
    @Override
    public CoderDirectory.Builder readOnly(boolean readOnly) {
      this.readOnly = readOnly;
      return this;
    }
    @Override
    public CoderDirectory.Builder directories(List<CoderDirectory> directories) {
      this.directories = directories;
      return this;
    }
    @Override
    public CoderDirectory.Builder files(List<CoderFile> files) {
      this.files = files;
      return this;
    }
    @Override
    public CoderDirectory autoBuild() {
      // Collects the name of every unset property before failing, so one exception lists them all.
      // With name and size unset the message is "Missing required properties: name size".
      // CoderDirectory.builder presets everything but name, so normally only a null name or an
      // explicit null setter reaches the throw.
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
      if (this.directories == null) {
        missing += " directories";
      }
      if (this.files == null) {
        missing += " files";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CoderDirectory(
          this.name,
          this.location,
          this.namespace,
          this.type,
          this.lastModified,
          this.size,
          this.readOnly,
          this.directories,
          this.files);
    }
  }

}
