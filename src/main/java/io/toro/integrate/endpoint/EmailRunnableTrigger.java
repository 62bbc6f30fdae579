package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.search.FlagTerm;

import jodd.mail.Email;
import jodd.mail.MailServer;
import jodd.mail.Pop3Server;
import jodd.mail.ReceiveMailSession;
import jodd.mail.SendMailSession;
import jodd.mail.SmtpServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * On each run, reads the unseen messages of the folder named in the receiver's session properties
 * and fires the trigger with an {@link EmailContext} per message. The trigger's output, or its
 * error, is sent back as a reply when 'sendOutputAsReply' or 'sendReplyOnError' is set, and the
 * message is deleted when 'deleteOnReceive' is set. The reply goes to the context's reply-to, cc
 * and bcc addresses with its subject, so the fired trigger may change them.
 */
final class EmailRunnableTrigger implements RunnableTrigger<Object> {
    private static final Logger logger = LoggerFactory.getLogger(EmailRunnableTrigger.class);

    private final MailServer<ReceiveMailSession> mailReceiver;
    private final SmtpServer mailSender;
    private final Trigger<Object> delegate;
    private final EmailReplyProcessor replyProcessor;

    /**
     * @param mailSender null when neither output nor errors are sent as replies
     */
    EmailRunnableTrigger(MailServer<ReceiveMailSession> mailReceiver, SmtpServer mailSender,
                         Trigger<Object> delegate, EmailReplyProcessor replyProcessor) {
        this.mailReceiver = Preconditions.checkNotNull(mailReceiver, "null mailReceiver");
        this.mailSender = mailSender;
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
        this.replyProcessor = Preconditions.checkNotNull(replyProcessor, "null replyProcessor");
    }

    @Override
    public Object fire(Context context) {
        return delegate.fire(context);
    }

    @Override
    public void run() {
        Properties properties = mailReceiver.getSessionProperties();
        // Only a Boolean true turns an option on; a String "true" in the properties leaves it off.
        boolean sendOutputAsReply = Boolean.TRUE.equals(properties.get("sendOutputAsReply"));
        boolean sendReplyOnError = Boolean.TRUE.equals(properties.get("sendReplyOnError"));
        // POP3 messages are kept, as the factory warns.
        boolean delete = Boolean.TRUE.equals(properties.get("deleteOnReceive")) && !(mailReceiver instanceof Pop3Server);
        String folderName = (String) properties.get("folder");
        // The receive session is closed by try-with-resources even when the folder fails to open.
        try (ReceiveMailSession session = mailReceiver.createSession()) {
            session.open();
            Folder folder = session.getService().getFolder(folderName);
            // Read-write is needed because the loop sets the SEEN and DELETED flags on each
            // message.
            folder.open(Folder.READ_WRITE);
            try {
                for (Message message : folder.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false))) {
                    try {
                        // A failure for one message, including a failed reply, is logged and the
                        // loop moves on to the next message.
                        receive(message, sendOutputAsReply, sendReplyOnError);
                    } catch (Exception e) {
                        logger.error("Unable to process message '{}' of folder '{}'", message.getMessageNumber(), folderName, e);
                    }
                    // The message is marked seen even after a failure, so the unseen search never
                    // picks it up again on a later run.
                    message.setFlag(Flags.Flag.SEEN, true);
                    if (delete) {
                        message.setFlag(Flags.Flag.DELETED, true);
                    }
                }
            } finally {
                // Closing with expunge removes the messages flagged as deleted.
                folder.close(delete);
            }
        } catch (MessagingException e) {
            // A MessagingException from opening, searching or flagging ends the whole run with
            // this exception.
            throw new RuntimeException("Unable to read folder '" + folderName + "' from '" + mailReceiver.getHost() + "'", e);
        }
    }

    private void receive(Message message, boolean sendOutputAsReply, boolean sendReplyOnError) throws Exception {
        // The context is closed only after the reply is sent, so the reply reads its addresses
        // while the context is still open.
        try (EmailContext context = new EmailContext(message)) {
            String reply = null;
            try {
                Object output = fire(context);
                if (sendOutputAsReply) {
                    reply = replyProcessor.apply(output);
                }
            } catch (Exception e) {
                // Without sendReplyOnError the exception goes up to run, which logs it and marks
                // the message seen.
                if (!sendReplyOnError) {
                    throw e;
                }
                logger.warn("Trigger '{}' failed on message '{}', so the error is sent as a reply", delegate, message.getMessageNumber(), e);
                reply = replyProcessor.apply(e);
            }
            // A null result from the reply processor sends nothing.
            if (reply != null) {
                sendReply(context, reply);
            }
        }
    }

    private void sendReply(Context context, String reply) {
        // This is reached only when one of the reply flags is on, which is the case in which a
        // mailSender is given.
        Address[] to = context.get(EmailContext.KEY_MESSAGE_REPLY_TO);
        Address[] cc = context.get(EmailContext.KEY_MESSAGE_CC);
        Address[] bcc = context.get(EmailContext.KEY_MESSAGE_BCC);
        String subject = context.get(EmailContext.KEY_MESSAGE_SUBJECT);
        // The prefix is always added, so "Hello" becomes "Re: Hello", "Re: Hello" becomes "Re: Re:
        // Hello", and a null subject becomes "Re: ".
        Email email = Email.create()
                .from((String) mailSender.getSessionProperties().get("replyFrom"))
                .to(to)
                .cc(cc)
                .bcc(bcc)
                .subject("Re: " + Strings.nullToEmpty(subject))
                .textMessage(reply);
        // Each reply opens and closes its own SMTP session.
        try (SendMailSession session = mailSender.createSession()) {
            session.open();
            session.sendMail(email);
        }
    }
}
