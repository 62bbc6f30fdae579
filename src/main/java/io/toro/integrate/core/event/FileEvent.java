/*
 * Reports that one or more files were added, modified or deleted, each described by a FileInfo.
 * builder() presets type FILE. The create factories and the builder's overloads turn paths or
 * FileInfo arrays into the List that the abstract files(List) setter stores. JSON deserialization
 * enters through Builder.create.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.fs.FileInfo;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Event that occurs when a file is added, modified or deleted
 */
@JsonDeserialize(builder = FileEvent.Builder.class)
public abstract class FileEvent extends IntegrateEvent {

  public static FileEvent.Builder builder() {
    return new AutoValue_FileEvent.Builder().type(IntegrateEvent.Type.FILE);
  }

  @JsonProperty("files")
  public abstract List<FileInfo> files();

  @JsonProperty("action")
  public abstract Action action();

  public abstract FileEvent.Builder toBuilder();

  /**
   * The varargs array is wrapped by Arrays.asList, so the stored list is fixed-size and backed by
   * that array.
   */
  public static FileEvent create(Action action, FileInfo... files) {
    return FileEvent.builder().files(files).action(action).build();
  }

  /**
   * Unlike the files(Path...) overload, this one passes on any IOException from FileInfo.create.
   */
  public static FileEvent create(Path path, Action action) throws IOException {
    return create(action, FileInfo.create(path));
  }

  public enum Action {
    ADDED, MODIFIED, DELETED
  }

  public abstract static class Builder extends IntegrateEvent.Builder<FileEvent.Builder> {

    @JsonCreator
    private static FileEvent.Builder create() {
      return FileEvent.builder();
    }

    @JsonProperty("files")
    public abstract FileEvent.Builder files(List<FileInfo> files);

    public FileEvent.Builder files(FileInfo... files) {
      return files(Arrays.asList(files));
    }

    /**
     * Null paths are skipped, and paths whose FileInfo.create throws IOException are silently
     * dropped, so the list can be shorter than the input. For example, three paths with one null
     * and one failing yield a single FileInfo, and if all are skipped the list is empty.
     */
    public FileEvent.Builder files(Path... files) {
      List<FileInfo> fileInfos = new ArrayList<>();
      for (Path file : files) {
        if (file != null) {
          try {
            fileInfos.add(FileInfo.create(file));
          } catch (IOException e) {
            // ignore
          }
        }
      }
      return files(fileInfos);
    }

    @JsonProperty("action")
    public abstract FileEvent.Builder action(Action action);

    public abstract FileEvent build();

  }

}
