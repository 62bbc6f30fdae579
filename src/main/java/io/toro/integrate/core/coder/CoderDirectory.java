package io.toro.integrate.core.coder;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.LinkedList;
import java.util.List;

/**
 * A directory to be returned by the Coder interface.
 *
 */
@JsonDeserialize(builder = CoderDirectory.Builder.class)
public abstract class CoderDirectory extends FileMeta {

    /**
     * Must stay equal to the serialVersionUID in AutoValue_CoderDirectory.
     */
    private static final long serialVersionUID = -2647806949906433664L;

    /**
     * {@link List} of sub-directories.
     *
     * @return List of CoderDirectory
     */
    @JsonProperty("directories")
    public abstract List<CoderDirectory> directories();

    /**
     * {@link List} of files.
     *
     * @return List of CoderFile
     */
    @JsonProperty("files")
    public abstract List<CoderFile> files();

    /**
     * Return a new instance of CoderDirectory.Builder. Sub-directories and files
     * will be instantiated as valid, empty LinkedLists.
     *
     * @param name Name of the directory.
     * @return New CoderDirectory.Builder
     */
    public static CoderDirectory.Builder builder(String name) {
        // Defaults fill every required property, so build never fails on a builder from here; type
        // "directory" is what the JSON type resolver maps back to CoderDirectory.
        return new AutoValue_CoderDirectory.Builder()
                .name(name)
                .location("")
                .namespace("")
                .type("directory")
                .directories(new LinkedList<>())
                .files(new LinkedList<>())
                .lastModified(0)
                .size(0)
                .readOnly(false);
    }

    /**
     * Get a builder that updates this CoderDirectory.
     *
     * @return CoderDirectory.Builder
     */
    public abstract Builder toBuilder();

    /**
     * Get a single child directory given an array of directory names.
     *
     * @param path array of child directory names
     * @param index current position of the index
     * @return leaf {@link CoderDirectory}
     */
    public CoderDirectory getChild(String[] path, int index) {
        // Rejects an index past the last element; a negative index is not checked and fails on the
        // array access.
        if (index > path.length - 1) throw new IllegalArgumentException("Index must be <= path length");
        CoderDirectory coderResponse;
        // Missing levels are created with default metadata and attached to this directory's own
        // list, so the call changes the tree as it walks down.
        if ((coderResponse = getDirectory(path[index])) == null) {
            coderResponse = CoderDirectory.builder(path[index]).build();
            directories().add(coderResponse);
        }
        // Recursion stops at the last path element; e.g. path {"a","b"} from index 0 returns b
        // inside a, creating either if absent.
        if (path.length - 1 == index) return coderResponse;
        return coderResponse.getChild(path, ++index);
    }

    /**
     * Get a sub-directory.
     *
     * @param directoryName The sub-directory name
     * @return The sub-directory if found, otherwise null.
     */
    private CoderDirectory getDirectory(String directoryName) {
        // Matches by name only, returning the first child with that name, so duplicates after it
        // are never reached.
        if (directories() != null || !directories().isEmpty()) {
            for (CoderDirectory directory : directories()) {
                if (directory.name().equals(directoryName)) return directory;
            }
        }
        return null;
    }

    /** Builder for {@link CoderDirectory} */
    public abstract static class Builder extends FileMeta.Builder<Builder> {

        /**
         * Items added through addFile and addDirectory are kept here and appended only in build,
         * after any lists set through files() or directories().
         */
        private LinkedList<CoderFile> files = new LinkedList<>();
        private LinkedList<CoderDirectory> directories = new LinkedList<>();

        /**
         * Jackson starts from builder(name) so properties absent from the JSON keep its defaults,
         * including empty children lists.
         */
        @JsonCreator
        private static Builder create(@JsonProperty("name") String name) {
            return CoderDirectory.builder(name);
        }

        @JsonProperty("directories")
        public abstract Builder directories(List<CoderDirectory> directories);

        @JsonProperty("files")
        public abstract Builder files(List<CoderFile> files);

        /**
         * Add a {@link CoderFile} to the directory
         *
         * @param file the file that will be added
         * @return CoderDirectory.Builder
         */
        public Builder addFile(CoderFile file) {
            this.files.add(file);
            return this;
        }

        /**
         * Add a sub-directory to this CoderDirectory
         *
         * @param directory the sub-directory that will be added
         * @return CoderDirectory.Builder
         */
        public Builder addDirectory(CoderDirectory directory) {
            this.directories.add(directory);
            return this;
        }

        abstract CoderDirectory autoBuild();

        /** Will build a {@link CoderDirectory} incorporating files and directories */
        public CoderDirectory build() {
            CoderDirectory directory = autoBuild();
            // Appends to the list held by the built value, so that list must accept additions; a
            // list set through directories() that is unmodifiable makes this throw.
            directory.directories().addAll(directories);
            directory.files().addAll(files);
            return directory;
        }

    }

}
