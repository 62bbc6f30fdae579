/*
 * Wires a DefaultEndpointService to local servers and drives each endpoint type through its
 * lifecycle. PrintingTriggerService is what each started endpoint calls: its trigger prints a
 * description, releases a permit in FIRED under the endpoint's name and returns a reply text. main
 * starts the servers, builds the scheduler and the six trigger factories, saves and starts the
 * endpoints, then feeds each its input and blocks in awaitFired until that endpoint's permit
 * appears or 5 seconds pass. Teardown follows a set order: stop before delete, close the service
 * before its factories, then stop the servers and remove the files.
 */
package io.toro.integrate.endpoint;

import ch.qos.logback.classic.Level;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rometools.rome.feed.synd.SyndEntry;
import com.sun.net.httpserver.HttpServer;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;
import io.toro.integrate.core.endpoint.EmailEndpoint;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.FtpClientEndpoint;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;
import io.toro.integrate.core.endpoint.RssEndpoint;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.support.destination.DynamicDestinationResolver;

/**
 * Example: the host's part for endpoints. Builds a DefaultEndpointService over an in-memory
 * repository, a trigger service that prints what each trigger receives, and the six trigger
 * factories; saves, starts and stops one endpoint of each type against local services made here
 * (a Quartz schedule, a folder, a GreenMail IMAP/SMTP server, a feed served by the JDK HTTP server,
 * an embedded ActiveMQ broker and an Apache FtpServer), gives each its input, then lists, deletes,
 * closes everything and removes its temporary files.
 */
public final class EndpointExample {

    /**
     * One permit for each time an endpoint's trigger fired, by endpoint name.
     */
    private static final Map<String, Semaphore> FIRED = new ConcurrentHashMap<>();

    /**
     * The host's trigger service: every endpoint's service prints the context it is given and
     * answers with a short text (which the email endpoint sends back as its reply).
     */
    static final class PrintingTriggerService implements TriggerService<Object> {
        /**
         * Lookup by id gives a trigger that ignores its context and returns null.
         */
        @Override
        public Trigger<Object> resolve(String id, Endpoint.Type type) {
            return context -> null;
        }

        /**
         * The trigger captures the endpoint, so its name picks the semaphore and its type picks
         * how the context map is described.
         */
        @Override
        public Trigger<Object> resolve(Endpoint endpoint) {
            return context -> {
                Map<String, Object> map = context.asMap();
                System.out.println("  " + endpoint.name() + " fired: " + describe(endpoint.type(), map));
                // The permit is released after printing, so awaitFired returns only once the line
                // is out.
                fired(endpoint.name()).release();
                // For the email endpoint, built with sendOutputAsReply, this text becomes the
                // reply body; with subject "order" it reads "Thanks for 'order'". When the context
                // has no subject key, map.get yields null and the text shows 'null'.
                return "Thanks for '" + map.get("subject") + "'";
            };
        }

        @Override
        public Collection<Endpoint.Type> resolveCompatibleTypes(String id) {
            // Every type is reported as compatible with any id.
            return Arrays.asList(Endpoint.Type.values());
        }

        /**
         * Each case reads the context keys that its endpoint type supplies; a cast fails if a
         * value has another class, and any type not listed falls through to the FTP keys.
         */
        private static String describe(Endpoint.Type type, Map<String, Object> map) {
            switch (type) {
                case SCHEDULER:
                    return "at " + ((JobExecutionContext) map.get("context")).getFireTime();
                case DIRECTORY_WATCHER:
                    return map.get("action") + " " + new File((String) map.get("filename")).getName()
                            + " content=" + map.get("content");
                case EMAIL:
                    return "from " + map.get("fromAddress") + " subject=" + map.get("subject")
                            + " body=" + map.get("content").toString().trim();
                case RSS:
                    return "entries " + ((List<SyndEntry>) map.get("entries")).stream()
                            .map(SyndEntry::getTitle).collect(Collectors.toList());
                case JMS_LISTENER:
                    return "on " + map.get("destinationName") + " text=" + map.get("messageText");
                default:
                    return map.get("fileAction") + " " + map.get("fileName") + " content=" + map.get("content");
            }
        }
    }

    private static Semaphore fired(String name) {
        // computeIfAbsent gives the trigger thread and main the same semaphore, whichever asks
        // first. It starts with no permits; each firing adds one and each wait takes one, so extra
        // firings, such as repeated ticks, leave permits that later waits take at once.
        return FIRED.computeIfAbsent(name, key -> new Semaphore(0));
    }

    /**
     * Waits up to 5 seconds for the named endpoint to fire.
     */
    private static void awaitFired(String name) throws InterruptedException {
        // A timeout only prints a note; main carries on with the next input.
        if (!fired(name).tryAcquire(5, TimeUnit.SECONDS)) {
            System.out.println("  " + name + " did not fire within 5 s");
        }
    }

    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.ERROR);
        Path dir = Files.createTempDirectory("endpoint-example");
        Path watched = Files.createDirectory(dir.resolve("watched"));
        // The ftp folder becomes the FTP user's home, so this inbox is the endpoint's "/inbox".
        Files.createDirectories(dir.resolve("ftp/inbox"));

        // The local services: mail, a feed, a JMS broker and an FTP server, all on free ports.
        GreenMail mail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        mail.start();
        // Mail to bob@localhost lands in this account, which the IMAP endpoint logs into as
        // bob/secret.
        mail.setUser("bob@localhost", "bob", "secret");
        // Copy-on-write because the HTTP handler thread reads the list while main appends to it.
        List<String> news = new CopyOnWriteArrayList<>(List.of("Endpoints build"));
        // Port 0 asks for a free port on the loopback address; the feed URI reads the real port
        // from getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/feed.xml", exchange -> {
            // The feed is rebuilt from the current list on every request, one item per title, with
            // a guid derived from the title's hashCode.
            byte[] body = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>"
                    + "<link>http://localhost/</link><description>News</description>"
                    + news.stream().map(t -> "<item><title>" + t + "</title><guid>urn:" + t.hashCode() + "</guid></item>")
                    .collect(Collectors.joining()) + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
            // The declared length matches the bytes written, and close then ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        BrokerService broker = new BrokerService();
        broker.setBrokerName("example");
        // No persistence and no JMX keep the broker in memory; its name must match the vm URL
        // below.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        // create=false makes the vm transport connect to the running broker named example instead
        // of starting a new one, so the broker must be started first.
        ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory("vm://example?create=false");
        FtpServerFactory ftpServerFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("localhost");
        // Port 0 picks a free port; ftpListener.getPort is read only after the server has started.
        listenerFactory.setPort(0);
        Listener ftpListener = listenerFactory.createListener();
        ftpServerFactory.addListener("default", ftpListener);
        BaseUser ftpUser = new BaseUser();
        ftpUser.setName("bob");
        ftpUser.setPassword("secret");
        ftpUser.setHomeDirectory(dir.resolve("ftp").toString());
        // Write permission lets the client upload into the inbox.
        ftpUser.setAuthorities(List.of(new WritePermission()));
        ftpServerFactory.getUserManager().save(ftpUser);
        FtpServer ftp = ftpServerFactory.createServer();
        ftp.start();

        // The host's part: the service, its repository, the trigger service and the six factories.
        Properties quartz = new Properties();
        quartz.setProperty("org.quartz.scheduler.instanceName", "example");
        quartz.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
        // Two worker threads for the scheduler handed to the Quartz factory; it is started before
        // any endpoint is scheduled.
        quartz.setProperty("org.quartz.threadPool.threadCount", "2");
        Scheduler scheduler = new StdSchedulerFactory(quartz).getScheduler();
        scheduler.start();
        // One factory per endpoint type; the email and feed factories each get their own
        // single-thread scheduled executor, and the feed factory also a cache folder under the
        // temp directory.
        List<DeferredTriggerFactory<?, ?>> factories = List.of(
                new QuartzDeferredTriggerFactory(scheduler),
                new DirectoryWatcherDeferredTriggerFactory(),
                new EmailDeferredTriggerFactory(Executors.newSingleThreadScheduledExecutor()),
                new RomeDeferredTriggerFactory<>(Executors.newSingleThreadScheduledExecutor(),
                        Files.createDirectory(dir.resolve("rss-cache"))),
                new JmsMessageDeferredTriggerFactory<>(connectionFactory, new DynamicDestinationResolver()),
                new FtpFileTriggerFactory<>());
        // Endpoints are kept in memory only; the service asks the trigger service what to call and
        // the factories how to start each type.
        DefaultEndpointService service = new DefaultEndpointService(
                new InMemoryEndpointRepository(), new PrintingTriggerService(), factories);

        // Fires on a simple repeating schedule, so "tick" can release several permits over the
        // run.
        service.saveEndpoint(SchedulerEndpoint.builder().name("tick").service("examples.Tick")
                .simpleRepeating(1L).build());
        // Both additions and modifications are watched, so creating the empty file and then
        // writing to it can each fire.
        service.saveEndpoint(DirectoryWatcherEndpoint.builder().name("folder").service("examples.ReadFile")
                .directory(watched.toString()).eventTypes(EnumSet.of(DirectoryWatcherEndpoint.EventType.ADDITION,
                        DirectoryWatcherEndpoint.EventType.MODIFICATION)).build());
        // Polls every 200 ms, deletes each message it reads, and sends the trigger's return value
        // back over SMTP from bob@localhost.
        service.saveEndpoint(EmailEndpoint.builder().name("mailbox").service("examples.Answer")
                .protocol(EmailEndpoint.Protocol.IMAP).host("localhost").port(mail.getImap().getPort())
                .username("bob").password("secret").pollInterval(200).deleteOnReceive(true)
                .sendOutputAsReply(true).replyHost("localhost").replyPort(mail.getSmtp().getPort())
                .replyUsername("bob").replyPassword("secret").replyFrom("bob@localhost").build());
        service.saveEndpoint(RssEndpoint.builder().name("news").service("examples.ReadNews").onlyNewEntries(true)
                .uri(URI.create("http://localhost:" + http.getAddress().getPort() + "/feed.xml"))
                .pollInterval(200).build());
        // The queue name "orders" is the one JmsTemplate sends to below; JmsTemplate resolves
        // plain names to queues by default.
        service.saveEndpoint(JmsListenerEndpoint.builder().name("orders").service("examples.TakeOrder")
                .destination(Destination.create(Destination.Type.QUEUE, "orders")).build());
        // Passive mode and the "/inbox" directory match the upload made with the FTPClient below.
        service.saveEndpoint(FtpClientEndpoint.builder().name("uploads").service("examples.ReadUpload")
                .protocol(FtpClientEndpoint.Protocol.FTP).host("localhost").port(ftpListener.getPort())
                .username("bob").password("secret").passive(true).directory("/inbox")
                .eventTypes(EnumSet.of(FtpClientEndpoint.EventType.ADDITION)).pollInterval(200).build());

        // Each saved endpoint is started by name; countStartedEndpoints then reports how many are
        // running.
        for (Endpoint endpoint : service.getEndpoints()) {
            service.startEndpoint(endpoint.name());
        }
        System.out.println("Started " + service.countStartedEndpoints() + " endpoints:");
        service.getEndpoints().forEach(e -> System.out.println("  " + e.name() + " (" + e.type().getKey() + ") " + e.status()));

        System.out.println("Input for each:");
        // tick and news fire without input; each other endpoint is awaited right after its input,
        // so each printed line follows its cause.
        awaitFired("tick");
        awaitFired("news");
        Path file = watched.resolve("order.txt");
        // The empty file gives an addition and the second write a modification, each awaited
        // separately.
        Files.writeString(file, "");
        awaitFired("folder");
        Files.writeString(file, "2 apples");
        awaitFired("folder");
        // Sent to the watched mailbox from a second local address with subject "order"; the reply
        // is expected at that sender address.
        GreenMailUtil.sendTextEmail("bob@localhost", "ada@localhost", "order", "2 apples", mail.getSmtp().getServerSetup());
        awaitFired("mailbox");
        // The next poll of the feed sees a second title.
        news.add("Triggers fire");
        awaitFired("news");
        // Sent as a text message to the queue the "orders" endpoint listens on.
        new JmsTemplate(connectionFactory).convertAndSend("orders", "2 apples");
        awaitFired("orders");
        FTPClient ftpClient = new FTPClient();
        ftpClient.connect("localhost", ftpListener.getPort());
        ftpClient.login("bob", "secret");
        ftpClient.enterLocalPassiveMode();
        ftpClient.storeFile("/inbox/order.txt", new ByteArrayInputStream("2 apples".getBytes(StandardCharsets.UTF_8)));
        ftpClient.logout();
        ftpClient.disconnect();
        awaitFired("uploads");
        // The reply goes out from the trigger's thread, so this checks every 50 ms for up to 5
        // seconds until the sender's address has mail.
        long deadline = System.currentTimeMillis() + 5000;
        while (mail.getReceivedMessagesForDomain("ada@localhost").length == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        for (javax.mail.internet.MimeMessage reply : mail.getReceivedMessagesForDomain("ada@localhost")) {
            System.out.println("Reply to ada: " + reply.getSubject() + ": " + GreenMailUtil.getBody(reply).trim());
        }

        try {
            // Deleting a started endpoint is expected to throw IllegalStateException; its message
            // is printed and the run goes on.
            service.deleteEndpoint("tick");
        } catch (IllegalStateException refused) {
            System.out.println("Delete while started: " + refused.getMessage());
        }
        for (Endpoint endpoint : service.getEndpoints()) {
            // Every endpoint is stopped before the deletion loop, since deleting a started one was
            // refused above.
            service.stopEndpoint(endpoint.name());
        }
        System.out.println("Stopped; started now: " + service.countStartedEndpoints());
        service.getEndpoints().forEach(e -> System.out.println("  " + e.name() + " " + e.status()));
        for (Endpoint endpoint : service.getEndpoints()) {
            service.deleteEndpoint(endpoint.name());
        }
        System.out.println("Deleted; endpoints left: " + service.getEndpoints().size());

        // The service is closed before the factories it was built with, and the servers stop after
        // both.
        service.close();
        for (DeferredTriggerFactory<?, ?> factory : factories) {
            factory.close();
        }
        ftp.stop();
        broker.stop();
        http.stop(0);
        mail.stop();
        try (Stream<Path> paths = Files.walk(dir)) {
            // Reverse order deletes children before their folders; delete results are ignored, so
            // the final line reports whether the folder is gone.
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        System.out.println("Closed; temporary files removed: " + !Files.exists(dir));
    }
}
