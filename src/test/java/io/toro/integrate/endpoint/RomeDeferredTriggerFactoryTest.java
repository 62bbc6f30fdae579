/*
 * Checks the RSS trigger factory against a feed served by a local HTTP server. The endpoint polls
 * the feed, fires first with the whole feed and then with only the entries added since, and goes
 * on polling after fetches that fail. Each test gets a fresh server, factory, cache directory and
 * endpoint service, and tearDown closes the service, then the factory, then the server.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;

import com.rometools.rome.feed.synd.SyndEntry;
import com.sun.net.httpserver.HttpServer;

import io.toro.integrate.core.endpoint.RssEndpoint;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RomeDeferredTriggerFactoryTest {

    @TempDir
    Path cacheDir;

    /**
     * Entry titles of the served feed, written in ISO-8859-1 as its declaration says; with none, the
     * server is down and answers 503 with no feed.
     */
    private final List<String> entries = new CopyOnWriteArrayList<>();
    private final RecordingTriggerService triggers = new RecordingTriggerService();
    private HttpServer server;
    private RomeDeferredTriggerFactory<Object> factory;
    private DefaultEndpointService service;

    @BeforeEach
    void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the endpoint URI is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feed.xml", exchange -> {
            StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><rss version=\"2.0\"><channel>"
                    + "<title>News</title><link>http://localhost/</link><description>News</description>");
            entries.forEach(title -> rss.append("<item><title>").append(title).append("</title><guid>urn:")
                    .append(title).append("</guid></item>"));
            // With no titles the handler answers 503 with a plain body instead of a feed;
            // otherwise the body is encoded in ISO-8859-1 to match the XML declaration, so "café"
            // is sent with a single byte for é.
            byte[] body = (entries.isEmpty() ? "down" : rss.append("</channel></rss>").toString())
                    .getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(entries.isEmpty() ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The factory polls on this single-threaded executor, and cacheDir gives it a fresh
        // directory for each test.
        factory = new RomeDeferredTriggerFactory<>(Executors.newSingleThreadScheduledExecutor(), cacheDir);
        service = new DefaultEndpointService(new InMemoryEndpointRepository(), triggers, List.of(factory));
        service.saveEndpoint(RssEndpoint.builder().name("news").service("read").onlyNewEntries(true).pollInterval(100)
                .uri(URI.create("http://localhost:" + server.getAddress().getPort() + "/feed.xml")).build());
    }

    @AfterEach
    void tearDown() throws Exception {
        service.close();
        factory.close();
        server.stop(0);
    }

    private static List<String> titles(Map<String, Object> context) {
        return ((List<SyndEntry>) context.get("entries")).stream().map(SyndEntry::getTitle).collect(Collectors.toList());
    }

    @Test
    void firesWithTheFeedThenWithItsNewEntriesOnly() throws Exception {
        entries.add("first");
        service.startEndpoint("news");
        Map<String, Object> context = triggers.await(c -> true);
        assertThat(titles(context)).containsExactly("first");
        assertThat(((SyndEntry) context.get("entry")).getTitle()).isEqualTo("first");

        entries.add("second");
        // With onlyNewEntries set, the next fire carries just the added entry, not the earlier
        // ones still in the feed.
        assertThat(titles(triggers.await(c -> true))).containsExactly("second");
        entries.add("café");
        // A non-ASCII title checks that the feed is decoded by its declared ISO-8859-1 encoding.
        assertThat(titles(triggers.await(c -> true))).containsExactly("café");

        service.stopEndpoint("news");
        entries.add("third");
        assertThat(triggers.quietFor(500)).isTrue();
    }

    @Test
    void keepsPollingAfterAFailedFetch() throws Exception {
        // entries is still empty here, so every poll meets the 503 answer until "back" is added.
        service.startEndpoint("news");
        // The feed is down for the first polls; their failures are logged, not fatal.
        Thread.sleep(300);
        entries.add("back");
        // The first successful fetch fires with "back", so the failed polls did not stop the
        // endpoint.
        assertThat(titles(triggers.await(c -> true))).containsExactly("back");
    }
}
