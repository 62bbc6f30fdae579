/*
 * Builds the context handed to a trigger for one file event. The event type, the VFS file object
 * and its base name are stored up front, and an input stream plus a reader over it are opened at
 * construction and registered with a Guava Closer. asMap adds supplier objects for a temporary
 * local copy, its bytes and its text, all sharing one temp-file supplier per call, and that
 * supplier is also registered with the Closer. Closing the context therefore releases the streams
 * and deletes the temp files, so callers must close it once the trigger is done.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.Closer;

import io.toro.integrate.core.endpoint.FtpClientEndpoint;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class VfsContext extends DelegatingContext implements AutoCloseable {

    private static final Logger logger = LoggerFactory.getLogger(VfsContext.class);

    private static final String KEY_ACTION = "fileAction";
    private static final String KEY_FILE_OBJ = "fileObj";

    private static final String KEY_INPUT_STREAM = "inputStream";
    private static final String KEY_READER = "reader";
    private static final String KEY_FILE = "file";
    private static final String KEY_FILENAME = "fileName";
    private static final String KEY_BYTES = "bytes";
    private static final String KEY_CONTENT = "content";

    /**
     * Declares the value type of every key a context can expose, including the three keys that
     * only asMap fills in.
     */
    private static final Map<String, Class> TYPE_MAP;

    private final Closer closer;

    static {
        final Map<String, Class> typeMap = new HashMap<>();
        typeMap.put(KEY_ACTION, FtpClientEndpoint.EventType.class);
        typeMap.put(KEY_FILE_OBJ, FileObject.class);
        typeMap.put(KEY_FILE, File.class);
        typeMap.put(KEY_FILENAME, String.class);
        typeMap.put(KEY_INPUT_STREAM, InputStream.class);
        typeMap.put(KEY_READER, Reader.class);
        typeMap.put(KEY_BYTES, byte[].class);
        typeMap.put(KEY_CONTENT, String.class);

        TYPE_MAP = ImmutableMap.copyOf(typeMap);
    }

    VfsContext(final FileObject fileObject, final FtpClientEndpoint.EventType event) {
        super(new MapContext(new HashMap<>()));
        put(KEY_ACTION, Preconditions.checkNotNull(event, "null event"));
        put(KEY_FILE_OBJ, Preconditions.checkNotNull(fileObject, "null file object"));
        put(KEY_FILENAME, fileObject.getName().getBaseName());

        closer = Closer.create();
        FileContent content;
        try {
            content = fileObject.getContent();

            if (content != null) {
                final InputStream inputStream = content.getInputStream();
                // The reader wraps this same stream, so reading from either one consumes bytes the
                // other will not see.
                closer.register(inputStream);
                put(KEY_INPUT_STREAM, inputStream);

                // Without an explicit charset, the reader decodes with the platform default
                // charset.
                final Reader reader = new InputStreamReader(inputStream);
                closer.register(reader);
                put(KEY_READER, reader);
            } else {
                put(KEY_INPUT_STREAM, null);
                put(KEY_READER, null);
            }

        } catch (IOException e) {
            // A file whose content cannot be opened, including on a FileSystemException, still
            // yields a context, just with null stream and reader entries.
            put(KEY_INPUT_STREAM, null);
            put(KEY_READER, null);
        }
    }

    static Map<String, Class> getTypeMap() {
        return TYPE_MAP;
    }

    FileObject getFileObject() {
        return (FileObject) get(KEY_FILE_OBJ);
    }

    FtpClientEndpoint.EventType getAction() {
        return (FtpClientEndpoint.EventType) get(KEY_ACTION);
    }

    @Override
    public String toString() {
        return "Vfs{" + super.toString() + "}";
    }

    @Override
    public Map<String, Object> asMap() {

        final ValueSupplyingMap<String> map = new ValueSupplyingMap<>();
        // A new provider is made on each call, so every returned map gets its own temp file,
        // written by its first get and reused afterwards.
        final TempFileProvider fileSupplier = new TempFileProvider();
        final ContentAsBytesSupplier bytesSupplier = new ContentAsBytesSupplier(fileSupplier);
        final ContentAsStringSupplier contentSupplier = new ContentAsStringSupplier(fileSupplier);

        map.putAll(super.asMap());
        map.put(KEY_BYTES, bytesSupplier);
        map.put(KEY_CONTENT, contentSupplier);
        map.put(KEY_FILE, fileSupplier);

        return map;
    }

    @Override
    public void close() throws Exception {
        // Guava's Closer closes in reverse order of registration, so temp-file providers from
        // asMap are closed first, then the reader, then the input stream.
        closer.close();
    }

    private class TempFileProvider implements Supplier<File>, Closeable {

        private File tempFile;

        TempFileProvider() {
            closer.register(this);
        }

        @Override
        public File get() {
            final FileObject fileObject = getFileObject();

            // A copy from an earlier call is reused only while it is still on disk; if it has
            // vanished, the remote file is copied again.
            if (tempFile != null && tempFile.exists()) {
                logger.debug("Temp file '{}' already exists ({}), returning existing file", tempFile, fileObject);
                return tempFile;
            }

            try {
                // When the remote file is gone, for example after a deletion event, any stale copy
                // is removed and null is returned instead of a file. A failed existence check also
                // yields null.
                if (!fileObject.exists()) {
                    if (tempFile != null) {
                        tempFile.delete();
                    }

                    return null;
                }
            } catch (FileSystemException e) {
                return null;
            }

            final String name = fileObject.getName().getBaseName();

            // With a null suffix, File.createTempFile uses ".tmp", so a file named "report.csv"
            // gets a temp name that starts with "report.csv" and ends in ".tmp".
            try {
                // The base name is used as the temp file prefix; File.createTempFile requires a
                // prefix of at least three characters, so shorter names are padded.
                tempFile = File.createTempFile(name.length() < 3 ? name + "___" : name, null);
                final long written;
                try (final OutputStream stream = new FileOutputStream(tempFile)) {
                    written = fileObject.getContent().write(stream);
                }
                logger.debug("Wrote '{}' bytes from '{}' to '{}'", written, fileObject, tempFile);
                return tempFile;
            } catch (IOException e) {
                throw new RuntimeException("Failed to write '" + name + "' as a temporary file", e);
            }
        }

        @Override
        public void close() throws IOException {
            final FileObject fileObject = getFileObject();
            // A failed delete is only logged, so closing the context does not fail because of a
            // leftover temp file.
            if (tempFile != null && !tempFile.delete()) {
                logger.warn("Failed to delete temporary file '{}' ({})", tempFile, fileObject);
            }
        }
    }
}
