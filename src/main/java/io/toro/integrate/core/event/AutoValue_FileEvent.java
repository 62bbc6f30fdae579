/*
 * Holds one file-system event as an immutable value: an event type, an optional member, a list of
 * FileInfo entries and the Action performed. The nested Builder collects these values, and its
 * build() insists on type, files and action before calling the private constructor. toBuilder()
 * goes back from an event to a pre-filled Builder. Accessor annotations name the JSON properties,
 * and equals, hashCode and toString use all four fields.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.fs.FileInfo;
import io.toro.marketplace.core.member.Member;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_FileEvent extends FileEvent {

  private final Type type;
  private final Member member;
  private final List<FileInfo> files;
  private final Action action;

  private AutoValue_FileEvent(
      Type type,
      @Nullable Member member,
      List<FileInfo> files,
      Action action) {
    this.type = type;
    this.member = member;
    this.files = files;
    this.action = action;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  /**
   * The member is serialized to JSON without the four listed properties; the remaining fields are
   * written as their accessors return them.
   */
  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed", "lastIpAddressLoginSuccess", "marketplacePrefix", "productKey"})
  @Override
  public Member member() {
    return member;
  }

  @JsonProperty("files")
  @Override
  public List<FileInfo> files() {
    return files;
  }

  @JsonProperty("action")
  @Override
  public Action action() {
    return action;
  }

  @Override
  public String toString() {
    return "FileEvent{"
        + "type=" + type + ", "
        + "member=" + member + ", "
        + "files=" + files + ", "
        + "action=" + action
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares files with List.equals, so two events match only if their lists hold equal FileInfo
    // entries in the same order. A null member equals only a null member.
    if (o instanceof FileEvent) {
      FileEvent that = (FileEvent) o;
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()))
          && this.files.equals(that.files())
          && this.action.equals(that.action());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the four field hashes by repeated multiply-by-1000003 and XOR. The list's own
    // hashCode depends on element order, like equals().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (member == null) ? 0 : member.hashCode();
    h$ *= 1000003;
    h$ ^= files.hashCode();
    h$ *= 1000003;
    h$ ^= action.hashCode();
    return h$;
  }

  @Override
  public FileEvent.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends FileEvent.Builder {
    private Type type;
    private Member member;
    private List<FileInfo> files;
    private Action action;
    Builder() {
    }
    Builder(FileEvent source) {
      this.type = source.type();
      this.member = source.member();
      this.files = source.files();
      this.action = source.action();
    }
    @Override
    public FileEvent.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public FileEvent.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public FileEvent.Builder files(List<FileInfo> files) {
      this.files = files;
      return this;
    }
    @Override
    public FileEvent.Builder action(Action action) {
      this.action = action;
      return this;
    }
    @Override
    public FileEvent build() {
      // Only null is rejected for files, so an empty list passes. With files and action unset, the
      // message is "Missing required properties: files action".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.files == null) {
        missing += " files";
      }
      if (this.action == null) {
        missing += " action";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FileEvent(
          this.type,
          this.member,
          this.files,
          this.action);
    }
  }

}
