/*
 * Runs an email endpoint against an embedded GreenMail server that offers SMTP and IMAP on dynamic
 * ports with a single mailbox account. start() saves and starts an endpoint that polls that
 * mailbox over IMAP and sends replies over SMTP as the same account, with the trigger's output
 * produced by an answer function. Mails go in through GreenMail's helpers. awaitSubjects polls
 * everything the server has received, replies included, until the subjects match.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import io.toro.integrate.core.endpoint.EmailEndpoint;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EmailDeferredTriggerFactoryTest {

    private GreenMail mail;
    private EmailDeferredTriggerFactory factory;
    private DefaultEndpointService service;

    @BeforeEach
    void setUp() {
        // Dynamic ports keep parallel or repeated runs from clashing over fixed mail ports.
        mail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        mail.start();
        mail.setUser("bob@localhost", "bob", "secret");
        // A single-thread scheduler is handed to the factory and is shut down when the factory
        // closes.
        factory = new EmailDeferredTriggerFactory(Executors.newSingleThreadScheduledExecutor());
    }

    @AfterEach
    void tearDown() throws Exception {
        // Every test must call start() first, because service is assigned only there.
        service.close();
        factory.close();
        mail.stop();
    }

    private RecordingTriggerService start(EmailEndpoint.Builder endpoint, Function<Map<String, Object>, Object> answer) {
        // The answer function turns a firing's context into the trigger's output, which becomes
        // the reply text when replies are on.
        RecordingTriggerService triggers = new RecordingTriggerService(answer);
        service = new DefaultEndpointService(new InMemoryEndpointRepository(), triggers, List.of(factory));
        // Callers set only the behaviour flags. This line adds the name and the connection
        // settings for polling and for replies.
        service.saveEndpoint(endpoint.name("mailbox").service("answer").protocol(EmailEndpoint.Protocol.IMAP)
                .host("localhost").port(mail.getImap().getPort()).username("bob").password("secret")
                .pollInterval(100)
                .replyHost("localhost").replyPort(mail.getSmtp().getPort())
                .replyUsername("bob").replyPassword("secret").replyFrom("bob@localhost").build());
        service.startEndpoint("mailbox");
        return triggers;
    }

    private void send(String subject, String body) {
        // Sent to the mailbox account from another address, which is where replies are expected to
        // go.
        GreenMailUtil.sendTextEmail("bob@localhost", "ada@localhost", subject, body, mail.getSmtp().getServerSetup());
    }

    /**
     * The messages on the server once the subjects are exactly the given ones, waiting 5 seconds
     * at most.
     */
    private MimeMessage[] awaitSubjects(String... subjects) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        do {
            MimeMessage[] messages = mail.getReceivedMessages();
            String[] found = new String[messages.length];
            for (int i = 0; i < messages.length; i++) {
                found[i] = messages[i].getSubject();
            }
            // Arrays.equals compares both count and order. For example, ["order", "Re: order"]
            // means the original is still on the server and exactly one reply followed it.
            if (Arrays.equals(found, subjects)) {
                return messages;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < deadline);
        // fail throws, so the return only satisfies the compiler.
        return fail("messages on the server are not " + Arrays.toString(subjects));
    }

    private static String text(MimeMessage message) throws Exception {
        return GreenMailUtil.getBody(message);
    }

    @Test
    void firesOnAMailAndRepliesWithTheOutputThenDeletesIt() throws Exception {
        // deleteOnReceive is on, so the only message expected on the server afterwards is the
        // reply.
        RecordingTriggerService triggers = start(EmailEndpoint.builder().sendOutputAsReply(true).deleteOnReceive(true),
                context -> "Received: " + context.get("content"));
        send("order", "2 apples");

        Map<String, Object> context = triggers.await(c -> true);
        assertThat(context).containsEntry("subject", "order").containsEntry("fromAddress", "ada@localhost");
        // The check uses contains because the mail body may carry more than the sent text, such as
        // a line ending.
        assertThat(context.get("content").toString()).contains("2 apples");

        // Only the reply's subject is expected: the original was deleted on receipt.
        MimeMessage reply = awaitSubjects("Re: order")[0];
        assertThat(reply.getAllRecipients()).extracting(Object::toString).containsExactly("ada@localhost");
        assertThat(text(reply)).contains("Received: 2 apples");
    }

    @Test
    void firesOnAnHtmlMailAndOnAnAttachmentUnderItsName() throws Exception {
        // No reply flags are set, so the answer's output is not mailed back.
        RecordingTriggerService triggers = start(EmailEndpoint.builder(), context -> "done");
        GreenMailUtil.sendMessageBody("bob@localhost", "ada@localhost", "news", "<p>2 apples</p>", "text/html",
                mail.getSmtp().getServerSetup());
        // An HTML body arrives as content with its markup unchanged.
        assertThat(triggers.await(c -> "news".equals(c.get("subject")))).containsEntry("content", "<p>2 apples</p>");

        GreenMailUtil.sendAttachmentEmail("bob@localhost", "ada@localhost", "orders", "see attached",
                "2 apples".getBytes(), "text/csv", "o.csv", "orders", mail.getSmtp().getServerSetup());
        Map<String, Object> context = triggers.await(c -> "orders".equals(c.get("subject")));
        // An attachment fires with its file name under filename and its raw bytes under bytes.
        assertThat(context).containsEntry("filename", "o.csv");
        assertThat(new String((byte[]) context.get("bytes"))).isEqualTo("2 apples");
    }

    @Test
    void gracefulCloseLetsARunningTriggerReply() throws Exception {
        // Graceful close must come before start, so closing the factory waits for running
        // triggers.
        factory.setShouldGracefullyClose(true);
        CountDownLatch running = new CountDownLatch(1);
        start(EmailEndpoint.builder().sendOutputAsReply(true), context -> {
            running.countDown();
            try {
                // Keeps the trigger busy long enough for factory.close() to be called while it is
                // still running.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return "Packed";
        });
        send("order", "2 apples");
        assertThat(running.await(5, TimeUnit.SECONDS)).isTrue();

        factory.close();
        // The reply still goes out after close, in second place because the original is kept.
        assertThat(text(awaitSubjects("order", "Re: order")[1])).contains("Packed");
    }

    @Test
    void repliesWithTheErrorOnceAndKeepsTheMail() throws Exception {
        // sendReplyOnError mails the exception back instead of the output.
        RecordingTriggerService triggers = start(EmailEndpoint.builder().sendReplyOnError(true),
                context -> {
                    throw new IllegalStateException("out of apples");
                });
        send("order", "2 apples");

        MimeMessage reply = awaitSubjects("order", "Re: order")[1];
        // The reply body holds the exception's toString form.
        assertThat(text(reply)).contains("java.lang.IllegalStateException: out of apples");
        // The mail is seen now, so it does not fire again.
        assertThat(triggers.quietFor(500)).isTrue();
    }
}
