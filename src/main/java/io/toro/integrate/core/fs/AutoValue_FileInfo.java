/*
 * Holds the basic attributes of one file (path, created, last-accessed and last-modified times,
 * and size) as an immutable value whose accessors carry Jackson property names. The nested Builder
 * gathers the fields, and build() checks that all five are set before calling the private
 * constructor. toBuilder() copies an instance back into a Builder so it can be changed and
 * rebuilt. equals accepts any FileInfo, not only this class, and compares through its accessors.
 */
package io.toro.integrate.core.fs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.nio.file.Path;

final class AutoValue_FileInfo extends FileInfo {

  private final Path path;
  private final long created;
  private final long lastAccessed;
  private final long lastModified;
  private final long size;

  private AutoValue_FileInfo(
      Path path,
      long created,
      long lastAccessed,
      long lastModified,
      long size) {
    this.path = path;
    this.created = created;
    this.lastAccessed = lastAccessed;
    this.lastModified = lastModified;
    this.size = size;
  }

  @JsonProperty("path")
  @Override
  public Path path() {
    return path;
  }

  @JsonProperty("created")
  @Override
  public long created() {
    return created;
  }

  @JsonProperty("lastAccessed")
  @Override
  public long lastAccessed() {
    return lastAccessed;
  }

  @JsonProperty("lastModified")
  @Override
  public long lastModified() {
    return lastModified;
  }

  @JsonProperty("size")
  @Override
  public long size() {
    return size;
  }

  @Override
  public String toString() {
    return "FileInfo{"
        + "path=" + path + ", "
        + "created=" + created + ", "
        + "lastAccessed=" + lastAccessed + ", "
        + "lastModified=" + lastModified + ", "
        + "size=" + size
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FileInfo) {
      FileInfo that = (FileInfo) o;
      // path needs no null check because build() rejects a missing path, so path is never null.
      return this.path.equals(that.path())
          && this.created == that.created()
          && this.lastAccessed == that.lastAccessed()
          && this.lastModified == that.lastModified()
          && this.size == that.size();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each xor makes the hash depend on field order, so swapped
    // created and lastModified values give different hashes.
    h *= 1000003;
    h ^= path.hashCode();
    h *= 1000003;
    // The xor folds the upper 32 bits into the lower ones before the compound assignment narrows
    // to int; for created = 2^32 the term becomes 2^32 + 1, which contributes 1 instead of 0.
    h ^= (created >>> 32) ^ created;
    h *= 1000003;
    h ^= (lastAccessed >>> 32) ^ lastAccessed;
    h *= 1000003;
    h ^= (lastModified >>> 32) ^ lastModified;
    h *= 1000003;
    h ^= (size >>> 32) ^ size;
    return h;
  }

  @Override
  public FileInfo.Builder toBuilder() {
    return new AutoValue_FileInfo.Builder(this);
  }

  static final class Builder extends FileInfo.Builder {
    private Path path;
    /**
     * The time and size fields are boxed so that null can mean "never set", which build() then
     * reports.
     */
    private Long created;
    private Long lastAccessed;
    private Long lastModified;
    private Long size;
    Builder() {
    }
    /**
     * The accessors return primitives and a non-null path, so a Builder copied from an existing
     * instance always passes build().
     */
    Builder(FileInfo source) {
      this.path = source.path();
      this.created = source.created();
      this.lastAccessed = source.lastAccessed();
      this.lastModified = source.lastModified();
      this.size = source.size();
    }
    @Override
    public FileInfo.Builder path(Path path) {
      this.path = path;
      return this;
    }
    @Override
    public FileInfo.Builder created(long created) {
      this.created = created;
      return this;
    }
    @Override
    public FileInfo.Builder lastAccessed(long lastAccessed) {
      this.lastAccessed = lastAccessed;
      return this;
    }
    @Override
    public FileInfo.Builder lastModified(long lastModified) {
      this.lastModified = lastModified;
      return this;
    }
    @Override
    public FileInfo.Builder size(long size) {
      this.size = size;
      return this;
    }
    @Override
    public FileInfo build() {
      // Every unset field name is appended before throwing, so one exception lists all gaps; with
      // only path and size unset the message reads "Missing required properties: path size".
      String missing = "";
      if (path == null) {
        missing += " path";
      }
      if (created == null) {
        missing += " created";
      }
      if (lastAccessed == null) {
        missing += " lastAccessed";
      }
      if (lastModified == null) {
        missing += " lastModified";
      }
      if (size == null) {
        missing += " size";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing cannot fail here because the checks above have already rejected every null.
      return new AutoValue_FileInfo(
          path,
          created,
          lastAccessed,
          lastModified,
          size);
    }
  }

}
