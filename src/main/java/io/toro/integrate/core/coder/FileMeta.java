package io.toro.integrate.core.coder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

import io.toro.integrate.jackson.ToStringUnixPathSeparatorSerializer;

import java.io.Serializable;

/**
 * Metadata for a file returned from a Coder.
 *
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CUSTOM,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        visible = true
)
@JsonTypeIdResolver(FileMeta.FileMetaTypeResolver.class)
public abstract class FileMeta implements Serializable {

    /**
     * The name of the file.
     *
     * @return String name
     */
    @JsonProperty("name")
    public abstract String name();

    /**
     * The location of the file within the file hierarchy. This should be a fully
     * qualified path to the file. The path uses a / as a separator in all instances.
     *
     * @return String location, e.g. dir1/dir2/file
     */
    @JsonSerialize(using = ToStringUnixPathSeparatorSerializer.class)
    @JsonProperty("location")
    public abstract String location();

    /**
     * Namespace of the file.
     *
     * @return String namespace
     */
    @JsonProperty("namespace")
    public abstract String namespace();

    /**
     * Type of the file, e.g. 'directory'.
     *
     * @return String type
     */
    @JsonProperty("type")
    public abstract String type();

    /**
     * Timestamp that the file was last modified.
     *
     * @return long of last modified timestamp
     */
    @JsonProperty("lastModified")
    public abstract long lastModified();

    /**
     * File size of the file or collection of files.
     *
     * @return long size
     */
    @JsonProperty("size")
    public abstract long size();

    /**
     * Whether or not the file is read-only. If true this file should not be
     * written back via the Coder interface.
     *
     * @return true if the file is read-only.
     */
    @JsonProperty("readOnly")
    public abstract boolean readOnly();

    /**
     * Lets JSON carry fields these builders do not know without failing deserialization.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    protected abstract static class Builder<B extends Builder<B>> {

        @JsonProperty("name")
        public abstract B name(String name);

        @JsonProperty("location")
        public abstract B location(String location);

        @JsonProperty("namespace")
        public abstract B namespace(String namespace);

        @JsonProperty("type")
        public abstract B type(String type);

        @JsonProperty("lastModified")
        public abstract B lastModified(long lastModified);

        @JsonProperty("size")
        public abstract B size(long size);

        @JsonProperty("readOnly")
        public abstract B readOnly(boolean readOnly);

    }

    /** Resolves "directory" to {@link CoderDirectory} and any other type id to {@link CoderFile}. */
    static final class FileMetaTypeResolver extends TypeIdResolverBase {

        @Override
        public String idFromValue(Object value) {
            // Works from the value's own type property rather than its class, so the id written is
            // whatever type() holds.
            return idFromValueAndType(value, value.getClass());
        }

        @Override
        public String idFromValueAndType(Object value, Class<?> suggestedType) {
            // Non-FileMeta values get an empty id.
            return value instanceof FileMeta ? ((FileMeta) value).type() : "";
        }

        @Override
        public JavaType typeFromId(DatabindContext context, String id) {
            // Only the exact id "directory" yields a directory; every other id, including an
            // unknown one, is read as a file.
            Class<?> type = id.equals("directory") ? CoderDirectory.class : CoderFile.class;
            return context.constructType(type);
        }

        @Override
        public JsonTypeInfo.Id getMechanism() {
            return JsonTypeInfo.Id.CUSTOM;
        }

    }

}
