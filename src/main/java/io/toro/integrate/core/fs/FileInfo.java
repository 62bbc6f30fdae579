package io.toro.integrate.core.fs;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.concurrent.TimeUnit;

@JsonDeserialize(builder = FileInfo.Builder.class)
public abstract class FileInfo {

  /**
   * Presets every numeric property to 0, so only path has to be supplied. That is also what lets
   * initialize() skip times the filesystem does not report without build() failing.
   */
  public static Builder builder() {
    return new AutoValue_FileInfo.Builder().created(0).lastAccessed(0).lastModified(0).size(0);
  }

  public abstract Builder toBuilder();

  /**
   * Create a FileInfo object from a {@link Path} on the file system.
   *
   * @param path Path to initialize
   * @return FileInfo
   * @throws IOException Initialization Error
   */
  public static FileInfo create(Path path) throws IOException {
    // initialize() returns a new builder of its own, so the builder made here serves only as the
    // receiver of that call.
    return builder().initialize(path).build();
  }

  /**
   * Create a FileInfo object from a {@link File} on the file system.
   *
   * @param file File to initialize
   * @return FileInfo
   * @throws IOException Initialization Error
   */
  public static FileInfo create(File file) throws IOException {
    return create(file.toPath());
  }

  /**
   * The path to the file.
   *
   * @return Path
   */
  @JsonProperty("path")
  public abstract Path path();

  /**
   * The time the file was created in milliseconds.
   *
   * @return created in milliseconds
   */
  @JsonProperty("created")
  public abstract long created();

  /**
   * The time the file was created.
   *
   * @param unit Time unit.
   * @return Created in the provided time unit.
   */
  public long created(TimeUnit unit) {
    // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE.
    // For example, 1500 ms converted to SECONDS gives 1.
    return unit.convert(created(), TimeUnit.MILLISECONDS);
  }

  /**
   * The last time the file was accessed in milliseconds.
   *
   * @return Last time the file was accessed.
   */
  @JsonProperty("lastAccessed")
  public abstract long lastAccessed();

  /**
   * The last time the file was accessed.
   *
   * @param unit Time unit.
   * @return Last time the file was accessed in the provided time unit.
   */
  public long lastAccessed(TimeUnit unit) {
    return unit.convert(lastAccessed(), TimeUnit.MILLISECONDS);
  }

  /**
   * The last time the file was modified in milliseconds.
   *
   * @return Last time the file was modified.
   */
  @JsonProperty("lastModified")
  public abstract long lastModified();

  /**
   * The last time the file was modified.
   *
   * @param unit Time unit.
   * @return Time the file was modified in the provided time unit.
   */
  public long lastModified(TimeUnit unit) {
    return unit.convert(lastModified(), TimeUnit.MILLISECONDS);
  }

  /**
   * File size in bytes.
   *
   * @return File size in bytes.
   */
  @JsonProperty("size")
  public abstract long size();

  public abstract static class Builder {

    // Entry point for Jackson when deserializing.
    @JsonCreator
    private static Builder create() {
      return FileInfo.builder();
    }

    /**
     * Required. Path to the file.
     *
     * @param path Path to the file to initialize.
     * @return Builder
     */
    @JsonProperty("path")
    public abstract Builder path(Path path);

    /**
     * Initialize FileInfo from a path on the file system.
     *
     * @param path Path to load attributes from
     * @return Builder
     * @throws IOException Initialization Error
     */
    public Builder initialize(Path path) throws IOException {
      // Resolving to an absolute path makes the read independent of how path is later interpreted.
      // The stored path stays exactly as given, whether relative or absolute.
      BasicFileAttributes fileAttributes = Files.readAttributes(
          path.toAbsolutePath(),
          BasicFileAttributes.class
      );

      // Starts from a fresh builder, not this one, so anything already set on the receiver is
      // ignored and the returned builder must be used.
      Builder builder = FileInfo.builder().path(path);

      FileTime fileTime = fileAttributes.creationTime();
      // A null time leaves the 0 default in place, so 0 means "not available" rather than the
      // epoch.
      if (null != fileTime) {
        builder.created(fileTime.toMillis());
      }

      fileTime = fileAttributes.lastAccessTime();
      if (null != fileTime) {
        builder.lastAccessed(fileTime.toMillis());
      }

      fileTime = fileAttributes.lastModifiedTime();
      if (null != fileTime) {
        builder.lastModified(fileTime.toMillis());
      }

      builder.size(fileAttributes.size());

      return builder;
    }

    /**
     * Required. Time the file was created in milliseconds.
     *
     * @param created Time the file was created.
     * @return Builder
     */
    @JsonProperty("created")
    public abstract Builder created(long created);

    /**
     * Time the file was created.
     *
     * @param created Time the file was created.
     * @param unit Created time unit.
     * @return Builder
     */
    public Builder created(long created, TimeUnit unit) {
      // Converting to milliseconds truncates. For example, 2500 MICROSECONDS is stored as 2 ms,
      // and extreme values saturate rather than overflow.
      return created(TimeUnit.MILLISECONDS.convert(created, unit));
    }

    /**
     * Required. The last time the file was accessed in milliseconds.
     *
     * @param lastAccessed Last time the file was accessed.
     * @return Builder
     */
    @JsonProperty("lastAccessed")
    public abstract Builder lastAccessed(long lastAccessed);

    /**
     * Last time the file was accessed.
     *
     * @param lastAccessed Last time the file was accessed.
     * @param unit Last accessed time unit.
     * @return Builder
     */
    public Builder lastAccessed(long lastAccessed, TimeUnit unit) {
      return lastAccessed(TimeUnit.MILLISECONDS.convert(lastAccessed, unit));
    }

    /**
     * Required. The last time the file was modified in milliseconds.
     *
     * @param lastModified Last time the file was modified.
     * @return Builder
     */
    @JsonProperty("lastModified")
    public abstract Builder lastModified(long lastModified);

    /**
     * Last time the file was modified.
     *
     * @param lastModified Last time the file was modified.
     * @param unit Last modified time unit.
     * @return Builder
     */
    public Builder lastModified(long lastModified, TimeUnit unit) {
      return lastModified(TimeUnit.MILLISECONDS.convert(lastModified, unit));
    }

    /**
     * Required. File size in bytes.
     *
     * @param size File size in bytes.
     * @return Builder
     */
    @JsonProperty("size")
    public abstract Builder size(long size);

    /**
     * Build the FileInfo object.
     * @return FileInfo
     */
    public abstract FileInfo build();
  }
}
