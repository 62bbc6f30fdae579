/*
 * Turns a mail Message into a key-value context for email triggers. The constructor reads
 * recipients, sender, subject and reply-to, and for MIME messages also attachments, content type
 * and body, storing each under a fixed key in a fresh MapContext. A getter that throws is logged
 * and its key gets an empty or null value instead. asMap adds supplier entries for the first
 * attachment; their temporary files are registered with a shared Closer, and close deletes them.
 * TYPE_MAP records the declared value type of each key.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.Closer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A context that is extended with email specific data.
 */
final class EmailContext extends DelegatingContext implements AutoCloseable {
    final static String KEY_MESSAGE_CC = "cc";
    final static String KEY_MESSAGE_BCC = "bcc";
    final static String KEY_MESSAGE_SUBJECT = "subject";
    final static String KEY_MESSAGE_REPLY_TO = "replyTo";
    private static final Logger logger = LoggerFactory.getLogger(EmailContext.class);

    private static final String KEY_MESSAGE_BODY = "body";
    private static final String KEY_MESSAGE_CONTENT = "content";
    private static final String KEY_MESSAGE_FROM_FIRST = "fromAddress";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_TO = "to";
    private static final String KEY_MESSAGE_FROM = "from";
    private static final String KEY_MESSAGE_ATTACHMENTS = "attachments";
    private static final String KEY_MESSAGE_CONTENT_TYPE = "contentType";
    private static final String KEY_MESSAGE_FILE = "file";
    private static final String KEY_MESSAGE_FILENAME = "filename";
    private static final String KEY_MESSAGE_INPUT_STREAM = "inputStream";
    private static final String KEY_MESSAGE_BYTES = "bytes";
    /**
     * Expected value type for every key this context or its asMap result can hold; file, filename,
     * inputStream and bytes appear only in asMap results.
     */
    private static final Map<String, Class> TYPE_MAP;

    /**
     * Each TempFileProvider registers itself here when built, so close can delete the temporary
     * files they wrote.
     */
    private final Closer closer = Closer.create();

    static {
        Map<String, Class> typeMap = new HashMap<>();
        typeMap.put(KEY_MESSAGE, Message.class);
        typeMap.put(KEY_MESSAGE_TO, Address[].class);
        typeMap.put(KEY_MESSAGE_CC, Address[].class);
        typeMap.put(KEY_MESSAGE_BCC, Address[].class);
        typeMap.put(KEY_MESSAGE_FROM, Address[].class);
        typeMap.put(KEY_MESSAGE_FROM_FIRST, String.class);
        typeMap.put(KEY_MESSAGE_SUBJECT, String.class);
        typeMap.put(KEY_MESSAGE_BODY, String.class);
        typeMap.put(KEY_MESSAGE_CONTENT, String.class);
        typeMap.put(KEY_MESSAGE_REPLY_TO, Address[].class);
        typeMap.put(KEY_MESSAGE_ATTACHMENTS, List.class);
        typeMap.put(KEY_MESSAGE_CONTENT_TYPE, String.class);
        typeMap.put(KEY_MESSAGE_FILE, File.class);
        typeMap.put(KEY_MESSAGE_FILENAME, String.class);
        typeMap.put(KEY_MESSAGE_INPUT_STREAM, InputStream.class);
        typeMap.put(KEY_MESSAGE_BYTES, byte[].class);
        // An immutable copy, so callers of getTypeMap cannot change the shared table.
        TYPE_MAP = ImmutableMap.copyOf(typeMap);
    }

    EmailContext(Message message) {
        super(new MapContext(new HashMap<>()));
        // The null check runs before any message getter, so a null message fails here with the
        // "null message" text.
        put(KEY_MESSAGE, Preconditions.checkNotNull(message, "null message"));
        // getRecipients never returns null; a missing or unreadable list becomes an empty array.
        put(KEY_MESSAGE_TO, getRecipients(message, Message.RecipientType.TO));
        put(KEY_MESSAGE_CC, getRecipients(message, Message.RecipientType.CC));
        put(KEY_MESSAGE_BCC, getRecipients(message, Message.RecipientType.BCC));
        try {
            Address[] from = message.getFrom();
            // A null from getFrom is replaced by an empty array, so the from key is never null.
            if (from == null) {
                from = new Address[0];
            }
            put(KEY_MESSAGE_FROM, from);
            put(KEY_MESSAGE_FROM_FIRST, from.length >= 1
                    ? from[0].toString() : null);
        } catch (MessagingException e) {
            logger.warn("Message '{}' threw an exception when getting the '{}'. As a result, '{}' " +
                    "is set to an empty array", message, KEY_MESSAGE_FROM, KEY_MESSAGE_FROM, e);
            put(KEY_MESSAGE_FROM, new Address[0]);
            put(KEY_MESSAGE_FROM_FIRST, null);
        }
        try {
            put(KEY_MESSAGE_SUBJECT, message.getSubject());
        } catch (MessagingException e) {
            logger.warn("Message '{}' threw an exception when getting the {}. As a result, '{}' " +
                    "is set to null", message, "subject", KEY_MESSAGE_SUBJECT, e);
            put(KEY_MESSAGE_SUBJECT, null);
        }

        try {
            Address[] replyTo = message.getReplyTo();
            if (replyTo == null) {
                replyTo = new Address[0];
            }
            put(KEY_MESSAGE_REPLY_TO, replyTo);
        } catch (MessagingException e) {
            logger.warn("Message '{}' threw an exception when getting the {}. As a result, '{}' " +
                    "is set to null", message, KEY_MESSAGE_REPLY_TO, KEY_MESSAGE_REPLY_TO, e);
            // Unlike the recipient keys, replyTo is left null rather than empty after a failure.
            put(KEY_MESSAGE_REPLY_TO, null);
        }

        // Attachments, content type and body are read only for MimeMessage; for other Message
        // types these keys are never put.
        if (message instanceof MimeMessage) {
            try {
                // A non-multipart message gets no attachments entry; asMap reads that key with an
                // empty-list default.
                if (message.isMimeType("multipart/*")) {
                    List<DataSource> attachments = getAttachments(message);
                    put(KEY_MESSAGE_ATTACHMENTS, attachments);
                }
            } catch (MessagingException | IOException e) {
                logger.warn("Message '{}' threw an exception when getting the '{}'. As a result, " +
                        "'{}' is set to an empty list", message, KEY_MESSAGE_ATTACHMENTS, KEY_MESSAGE_ATTACHMENTS, e);
                put(KEY_MESSAGE_ATTACHMENTS, Collections.emptyList());
            }

            try {
                put(KEY_MESSAGE_CONTENT_TYPE, message.getContentType());
            } catch (MessagingException e) {
                logger.warn("Message '{}' threw an exception when getting the 'content type'. " +
                        "As a result, '{}' is set to null", message, KEY_MESSAGE_CONTENT_TYPE, e);
                put(KEY_MESSAGE_CONTENT_TYPE, null);
            }

            try {
                String body = getBody(message);
                put(KEY_MESSAGE_BODY, body);
                // The same text is stored under both body and content.
                put(KEY_MESSAGE_CONTENT, body);
            } catch (MessagingException | IOException e) {
                logger.warn("Message '{}' threw an exception when getting the '{}'. As a result, " +
                                "'{}' and '{}' are set to null", message, KEY_MESSAGE_BODY, KEY_MESSAGE_BODY,
                        KEY_MESSAGE_CONTENT, e);
                put(KEY_MESSAGE_BODY, null);
                put(KEY_MESSAGE_CONTENT, null);
            }
        }
    }

    static Map<String, Class> getTypeMap() { return TYPE_MAP; }

    /**
     * Returns text/plain content as a string, walks Multipart content through
     * getBodyFromMultipart, returns any other String content unchanged, and null for every other
     * content type.
     */
    private static String getBody(Message message) throws MessagingException, IOException {
        if (message.isMimeType("text/plain")) {
            // the message is a single text/plain, so just return the content as a string
            return message.getContent().toString();
        } else {
            Object content = message.getContent();
            if (content instanceof Multipart) {
                return getBodyFromMultipart((Multipart) content);
            }
            return content instanceof String ? (String) content : null;
        }
    }

    private static String getBodyFromMultipart(Multipart multipart) throws MessagingException, IOException {
        // For multipart/alternative only the last part is used, so with text/plain then text/html
        // parts the HTML text becomes the body.
        if (multipart.getParent().isMimeType("multipart/alternative")) {
            BodyPart lastBodyPart = multipart.getBodyPart(multipart.getCount() - 1);
            logger.warn("Multipart '{}' is of type 'multipart/alternative', returning last part " +
                    "'{}' of type '{}'.", multipart, lastBodyPart, lastBodyPart.getContentType());
            return lastBodyPart.getContent().toString();
        }
        // Otherwise the string parts are joined in order with no separator: for parts "Hi", a PDF
        // attachment and " there" the body is "Hi there".
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < multipart.getCount(); i++) {
            BodyPart bodyPart = multipart.getBodyPart(i);
            // Null parts and parts with null content are skipped with a warning.
            if (bodyPart == null || bodyPart.getContent() == null) {
                logger.warn("Body part '{}' was ignored because it is null or it has a null content.", bodyPart);
            } else if (isAttachment(bodyPart)) {
                logger.warn("Body part '{}' was not included in the body because it is an attachment.", bodyPart);
            } else {
                Object content = bodyPart.getContent();
                if (content instanceof String) {
                    body.append(content);
                } else if (content instanceof Multipart) {
                    // Nested multiparts recurse, so a multipart/alternative inside a
                    // multipart/mixed contributes only its last part.
                    body.append(getBodyFromMultipart((Multipart) content));
                } else {
                    logger.warn("Body part '{}' was not included in the body because it is not a string content.",
                            bodyPart);
                }
            }
        }
        return body.toString();
    }

    private static List<DataSource> getAttachments(Message message) throws IOException, MessagingException {
        List<DataSource> attachments = new ArrayList<>();
        Multipart multipart = (Multipart) message.getContent();
        for (int i = 0; i < multipart.getCount(); i++) {
            BodyPart bodyPart = multipart.getBodyPart(i);
            if (isAttachment(bodyPart)) {
                attachments.add(bodyPart.getDataHandler().getDataSource());
            }
        }
        return attachments;
    }

    /**
     * Matches the disposition "attachment" in any case; inline or absent dispositions count as
     * body text.
     */
    private static boolean isAttachment(BodyPart bodyPart) throws MessagingException {
        return bodyPart.getDisposition() != null && bodyPart.getDisposition().equalsIgnoreCase("attachment");
    }

    private static Address[] getRecipients(Message message, Message.RecipientType type) {
        // Starts as an empty array so a throwing getRecipients still yields empty, and a null
        // result is mapped to empty below.
        Address[] addresses = new Address[0];
        try {
            addresses = message.getRecipients(type);
        } catch (MessagingException e) {
            logger.warn("Message '{}' threw an exception while getting '{}' recipients." +
                    " As a result, this is excluded from the context", message, type, e);
        }
        if (addresses == null) {
            addresses = new Address[0];
        }
        return addresses;
    }

    /**
     * Returns this context as a map. The keys for accessing the email file attachment
     * are supplied lazily from the first attachment, and are null when there is none.
     *
     * @return not-null
     */
    @Override
    public Map<String, Object> asMap() {
        // Stored entries are copied first; the four attachment keys are then added on top.
        Map<String, Object> map = new ValueSupplyingMap();
        map.putAll(super.asMap());
        List<DataSource> attachments = getOrDefault(KEY_MESSAGE_ATTACHMENTS,
                Collections.emptyList());
        if (!attachments.isEmpty()) {
            // Only the first attachment is exposed through these keys; later ones stay reachable
            // only in the attachments list.
            DataSource dataSource = attachments.get(0);
            // A new provider is built and registered with the closer on every asMap call, so each
            // returned map writes its own temp file.
            Supplier<File> fileSupplier = new TempFileProvider(dataSource);
            Supplier<String> filenameSupplier = dataSource::getName;
            // The bytes supplier is built on the file supplier.
            ContentAsBytesSupplier bytesSupplier = new ContentAsBytesSupplier(fileSupplier);
            // Each get opens a new stream from the data source; the IOException is wrapped because
            // Supplier.get cannot throw checked exceptions.
            Supplier<InputStream> inputStreamSupplier = () -> {
                try {
                    return dataSource.getInputStream();
                } catch (IOException e) {
                    throw new RuntimeException("Unable to retrieve an input stream from '" + dataSource + "'," +
                            " due to an i/o exception.", e);
                }
            };
            map.put(KEY_MESSAGE_FILE, fileSupplier);
            map.put(KEY_MESSAGE_FILENAME, filenameSupplier);
            map.put(KEY_MESSAGE_INPUT_STREAM, inputStreamSupplier);
            map.put(KEY_MESSAGE_BYTES, bytesSupplier);
        } else {
            // Explicit nulls keep all four keys present even without an attachment.
            map.put(KEY_MESSAGE_FILE, null);
            map.put(KEY_MESSAGE_FILENAME, null);
            map.put(KEY_MESSAGE_INPUT_STREAM, null);
            map.put(KEY_MESSAGE_BYTES, null);
        }
        return map;
    }

    @Override
    public void close() throws Exception {
        // Closes each registered TempFileProvider, deleting any file it wrote.
        closer.close();
    }

    /**
     * Writes the attachment to a temporary file on first get and reuses it while it exists; as an
     * inner class it registers with the enclosing context's closer.
     */
    private class TempFileProvider implements Supplier<File>, Closeable {
        private final DataSource dataSource;
        private File tempFile;

        private TempFileProvider(DataSource dataSource) {
            this.dataSource = dataSource;
            closer.register(this);
        }

        @Override
        public File get() {
            // If the file has been removed since, a new temp file with a new path is written.
            if (tempFile != null && tempFile.exists()) {
                logger.debug("Temp file '{}' already exists ({}). Returning existing file.", tempFile, dataSource);
                return tempFile;
            }
            try (InputStream inputStream = dataSource.getInputStream()) {
                // A null suffix gives the default ".tmp" suffix.
                tempFile = File.createTempFile("attachment", null);
                // REPLACE_EXISTING is needed because createTempFile has already created the empty
                // file; without it Files.copy would throw FileAlreadyExistsException.
                long written = Files.copy(inputStream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                logger.debug("Wrote '{}' bytes from '{}' to '{}'.", written, dataSource, tempFile);
                return tempFile;
            } catch (IOException e) {
                throw new RuntimeException("Failed to write '" + dataSource.getName() + "' as a temporary file.", e);
            }
        }

        @Override
        public void close() throws IOException {
            // Nothing is deleted if get never ran; a failed delete is only logged, not thrown.
            if (tempFile != null && !tempFile.delete()) {
                logger.warn("Failed to delete temporary file '{}' ({}).", tempFile, dataSource);
            }
        }
    }
}
