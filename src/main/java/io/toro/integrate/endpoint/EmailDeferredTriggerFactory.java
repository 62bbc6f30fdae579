/*
 * Builds runnable email triggers: createRunnableTrigger makes a POP3 or IMAP receiver and, when
 * replies are enabled, an SMTP sender. It opens and closes a session on each to check credentials
 * before wrapping them with the reply processor in an EmailRunnableTrigger. Shared session
 * properties are copied into each server before endpoint-specific keys, so endpoint keys override
 * same-named shared ones. Setters must run before createRunnableTrigger, since their values are
 * read as each trigger is built; debug adds mail.debug to each server.
 */
package io.toro.integrate.endpoint;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;

import io.toro.integrate.core.endpoint.EmailEndpoint;
import io.toro.integrate.core.endpoint.Endpoint;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jodd.mail.MailServer;
import jodd.mail.ReceiveMailSession;
import jodd.mail.SendMailSession;
import jodd.mail.SmtpServer;
import jodd.mail.SmtpSslServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instantiates email triggers. The credentials of the mail receiver, and of the
 * mail sender when replies are enabled, are validated when a trigger is created.
 */
final class EmailDeferredTriggerFactory extends DeferredRunnableTriggerFactory<EmailEndpoint, Object> {
    private static final Logger logger = LoggerFactory.getLogger(EmailDeferredTriggerFactory.class);
    /**
     * Defaults to EmailReplyProcessorImpl unless replaced through setReplyProcessor.
     */
    private EmailReplyProcessor replyProcessor;
    private boolean debug = false;
    /**
     * Starts as an empty map so the putAll calls work when setSessionProperties was never called.
     */
    private Map<String, Object> sessionProperties;

    EmailDeferredTriggerFactory(ScheduledExecutorService executorService) {
        super(EmailEndpoint.class, executorService);
        replyProcessor = new EmailReplyProcessorImpl();
        sessionProperties = Collections.emptyMap();
    }

    public void setSessionProperties(Map<String, Object> sessionProperties) {
        this.sessionProperties = sessionProperties;
    }

    public void setReplyProcessor(EmailReplyProcessor replyProcessor) {
        this.replyProcessor = replyProcessor;
    }

    @Override
    long extractDelay(EmailEndpoint endpoint, TimeUnit timeUnit) {
        // The delay is the endpoint's poll interval, converted to the requested unit.
        return endpoint.pollInterval(timeUnit);
    }

    public Map<String, Class> getContextTypeMap() {
        return EmailContext.getTypeMap();
    }

    public Endpoint.Type getTriggerType() {
        return Endpoint.Type.EMAIL;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    RunnableTrigger<Object> createRunnableTrigger(EmailEndpoint endpoint, Trigger<Object> trigger) {
        MailServer<ReceiveMailSession> mailReceiver = createMailReceiver(endpoint);
        logger.debug("Validating recipient credentials of email endpoint: {}", endpoint.name());
        // An exception from open propagates, so bad receiver credentials stop the trigger from
        // being built.
        try(ReceiveMailSession receiveMailSession = mailReceiver.createSession()) {
            receiveMailSession.open();
        }
        SmtpServer mailSender = createMailSender(endpoint);
        // The sender is null unless a reply option is on, so it is only validated then.
        if (mailSender != null) {
            logger.debug("Validating sender credentials of email endpoint: {}", endpoint.name());
            try(SendMailSession sendMailSession = mailSender.createSession()) {
                sendMailSession.open();
            }
        }
        return new EmailRunnableTrigger(mailReceiver, mailSender, trigger, replyProcessor);
    }

    @VisibleForTesting
    MailServer<ReceiveMailSession> createMailReceiver(EmailEndpoint endpoint) {
        MailServer.Builder builder = MailServer.create()
                .host(endpoint.host())
                .port(endpoint.port())
                .ssl(endpoint.ssl())
                .auth(endpoint.username(), Strings.nullToEmpty(endpoint.password()));
        MailServer<ReceiveMailSession> mailServer;
        if (endpoint.protocol() == EmailEndpoint.Protocol.POP3) {
            mailServer = builder.buildPop3MailServer();
            // Shared properties go in first, so the endpoint keys put below replace any with the
            // same name.
            mailServer.getSessionProperties().putAll(sessionProperties);
            // deleteOnReceive is still stored below for POP3; here only a warning is logged.
            if (endpoint.deleteOnReceive()) {
                logger.warn("Messages will not be deleted because the POP3 protocol does not support message deletion.");
            }
        } else if (endpoint.protocol() == EmailEndpoint.Protocol.IMAP){
            mailServer = builder.buildImapMailServer();
            mailServer.getSessionProperties().putAll(sessionProperties);
        } else {
            throw new UnsupportedOperationException("The protocol '" + endpoint.protocol().getKey() + "' is not " +
                    "supported.");
        }
        // Endpoint reply and folder settings are carried in the session properties next to the
        // mail settings.
        mailServer.getSessionProperties().put("sendOutputAsReply", endpoint.sendOutputAsReply());
        mailServer.getSessionProperties().put("sendReplyOnError", endpoint.sendReplyOnError());
        mailServer.getSessionProperties().put("deleteOnReceive", endpoint.deleteOnReceive());
        mailServer.getSessionProperties().put("folder", endpoint.folder());
        if (debug) {
            mailServer.getSessionProperties().put("mail.debug", "true");
        }
        return mailServer;
    }

    @VisibleForTesting
    SmtpServer createMailSender(EmailEndpoint endpoint) {
        // Returns null when neither reply option is set.
        if (!endpoint.sendOutputAsReply() && !endpoint.sendReplyOnError()) {
            return null;
        }
        String username = Strings.nullToEmpty(endpoint.replyUsername());
        String password = Strings.nullToEmpty(endpoint.replyPassword());
        SmtpServer smtpMailServer = MailServer.create()
                .host(endpoint.replyHost())
                .port(endpoint.replyPort())
                .auth(username, password)
                .ssl(endpoint.replySsl())
                .buildSmtpMailServer();
        smtpMailServer.getSessionProperties().putAll(sessionProperties);
        String from = Strings.nullToEmpty(endpoint.replyFrom());
        if (from.isEmpty()) {
            from = username;
        }
        smtpMailServer.getSessionProperties().put("replyFrom", from);
        if (debug) {
            smtpMailServer.getSessionProperties().put("mail.debug", "true");
        }
        // Runs after the shared properties are copied, so the regenerated TLS properties replace
        // same-named shared ones.
        applyTlsIfNeeded(smtpMailServer);
        return smtpMailServer;
    }

    /**
     * If the SMTP server is an instance of {@link SmtpSslServer}, then 'startTlsRequired'
     * is set to true and its session properties are recreated.
     * @param smtpServer to provide TLS support on (if applicable)
     */
    private void applyTlsIfNeeded(SmtpServer smtpServer) {
        // Only SmtpSslServer gets STARTTLS handling; other servers are left as built.
        if (!(smtpServer instanceof SmtpSslServer)) {
            return;
        }
        SmtpSslServer server = (SmtpSslServer) smtpServer;
        server.startTlsRequired(true);
        try {
            // getDeclaredMethod searches only the runtime class itself, and setAccessible allows
            // the call even if the method is not public; the Properties it returns, built after
            // startTlsRequired(true), are merged over the current ones.
            Method method = server.getClass().getDeclaredMethod("createSessionProperties");
            method.setAccessible(true);
            Properties props = (Properties) method.invoke(server);
            server.getSessionProperties().putAll(props);
        } catch (Exception e) {
            // Any reflection failure surfaces as an AssertionError.
            throw new AssertionError("Could not create properties via 'createSessionProperties' method of " +
                    server.getClass(), e);
        }
        // Set after the merge so the regenerated properties cannot overwrite it.
        server.getSessionProperties().put("mail.smtp.socketFactory.fallback", "true");
    }
}
