/*
 * Holds the values handed to a trigger for one file-system change, and closes any streams it
 * opens. setAction and either setFile or setFilePath fill it. setFile also opens an input stream
 * and a reader on the file and registers both with a Closer, so close releases them. asMap returns
 * the base entries plus bytes and content entries built as supplier objects over the stored file.
 * getTypeMap reports the declared type of each key.
 */
package io.toro.integrate.endpoint;

import com.google.common.collect.ImmutableMap;
import com.google.common.io.Closer;

import io.toro.integrate.core.event.FileEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The context for the DirectoryWatcher.
 */
class DirectoryWatcherContext extends DelegatingContext implements AutoCloseable {

    private static final String KEY_ACTION = "fileAction";
    private static final String KEY_ACTION_STR = "action";
    private static final String KEY_FILE = "file";
    private static final String KEY_FILENAME = "filename";
    private static final String KEY_INPUT_STREAM = "inputStream";
    private static final String KEY_READER = "reader";
    private static final String KEY_BYTES = "bytes";
    private static final String KEY_CONTENT = "content";

    /**
     * Declared value type per context key, including the bytes and content entries that asMap
     * adds; it is frozen as an immutable copy once the static block fills it.
     */
    private static final Map<String, Class> TYPE_MAP;

    static {
        Map<String, Class> typeMap = new HashMap<>();

        typeMap.put(KEY_ACTION, FileEvent.Action.class);
        typeMap.put(KEY_ACTION_STR, String.class);
        typeMap.put(KEY_FILE, File.class);
        typeMap.put(KEY_FILENAME, String.class);
        typeMap.put(KEY_INPUT_STREAM, InputStream.class);
        typeMap.put(KEY_READER, Reader.class);
        typeMap.put(KEY_BYTES, byte[].class);
        typeMap.put(KEY_CONTENT, String.class);

        TYPE_MAP = ImmutableMap.copyOf(typeMap);
    }

    private final Closer closer = Closer.create();

     DirectoryWatcherContext() {
        // Wraps a fresh empty map, so each instance starts with no entries.
        super(new MapContext(new HashMap<>()));
    }

    static Map<String, Class> getTypeMap() {
        return TYPE_MAP;
    }

    void setAction(FileEvent.Action action) {
        // Stores the action both as the enum and as its string form, so consumers can read either
        // key.
        put(KEY_ACTION, action);
        put(KEY_ACTION_STR, action.toString());
    }

    void setFile(Path path) {
        try {
            // setFilePath returns null when Path.toFile throws UnsupportedOperationException; then
            // no stream or reader is opened and only the name is recorded.
            File file = setFilePath(path);

            if (file == null) {
                return;
            }

            InputStream inputStream = new FileInputStream(file);
            // Registering with the Closer ties the stream to close; the reader wraps the same
            // stream and is registered too, so closing the context releases both.
            closer.register(inputStream);
            put(KEY_INPUT_STREAM, inputStream);

            InputStreamReader reader = new InputStreamReader(inputStream);
            closer.register(reader);
            put(KEY_READER, reader);
        } catch (FileNotFoundException e) {
            // A missing file becomes an unchecked exception, so callers need no checked handling;
            // the file entries are already set by then.
            throw new IllegalStateException("File [" + path.toAbsolutePath() + "] not found.", e);
        }
    }

    /**
     * Records the file and its absolute name without opening it; it is used alone for deletions
     * and directories, where there is nothing to read.
     */
    File setFilePath(Path path) {
        try {
            File file = path.toFile();
            put(KEY_FILE, file);
            put(KEY_FILENAME, file.getAbsolutePath());

            return file;
        } catch (UnsupportedOperationException ex) {
            // Fallback when Path.toFile is unsupported: the file is stored as null and the name
            // comes from the Path's own absolute form.
            put(KEY_FILE, null);
            put(KEY_FILENAME, path.toAbsolutePath().toString());

            return null;
        }
    }

    @Override
    public String toString() {
        return "DirectoryWatcherContext{" + super.toString() + "}";
    }

    @Override
    public Map<String, Object> asMap() {
        // Builds a new map on each call; the suppliers receive the stored file, which is null when
        // setFilePath took its fallback.
        ValueSupplyingMap<String> valueSupplyingMap = new ValueSupplyingMap<>();
        ContentAsBytesSupplier bytesSupplier = new ContentAsBytesSupplier((File) get(KEY_FILE));
        ContentAsStringSupplier contentSupplier = new ContentAsStringSupplier((File) get(KEY_FILE));

        valueSupplyingMap.putAll(super.asMap());
        valueSupplyingMap.put(KEY_BYTES, bytesSupplier);
        valueSupplyingMap.put(KEY_CONTENT, contentSupplier);

        return valueSupplyingMap;
    }

    @Override
    public void close() throws Exception {
        // Closes every stream and reader that setFile registered; with none registered it does
        // nothing.
        closer.close();
    }

}
