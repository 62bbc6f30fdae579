/*
 * Polls one feed URL and fires a delegate trigger with a RomeContext when the fetched feed has
 * entries. Each run makes a blocking GET through the shared client and stops on a 304 response. It
 * then parses the body with Rome. When onlyNewEntries is set, entries whose URI the Bloom filter
 * has seen are dropped, and the rest are recorded. The filter lives as long as this trigger, so
 * what it has seen carries across runs. IO and parse failures leave run as a RuntimeException
 * naming the delegate and the URL.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnel;
import com.google.common.hash.PrimitiveSink;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the RSS feed first, and only fires the "delegate" trigger whenever the feed has one or
 * more entries.
 *
 * @param <T> the type returned by the delegate trigger
 * @see SyndFeedInput
 * @see SyndEntry
 */
class RomeRunnableTrigger<T> implements RunnableTrigger<T> {
    private static final Logger logger = LoggerFactory.getLogger(RomeRunnableTrigger.class);

    /**
     * Expected count of distinct entry URIs. Past it the false-positive rate climbs, and each
     * false positive makes a new entry be dropped as already seen.
     */
    private static final int BLOOM_FILTER_SIZE = 65536;

    private final Trigger<T> delegate;
    private final HttpUrl uri;
    private final boolean onlyNewEntries;
    private final OkHttpClient httpClient;

    // Bloom filter could generate false-positives.
    private final BloomFilter<SyndEntry> syndEntryBloomFilter;

    RomeRunnableTrigger(
            HttpUrl uri,
            boolean onlyNewEntries,
            OkHttpClient httpClient,
            Trigger<T> delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
        this.uri = Preconditions.checkNotNull(uri, "null uri");
        this.httpClient = Preconditions.checkNotNull(httpClient, "null httpClient");
        this.onlyNewEntries = onlyNewEntries;
        // With onlyNewEntries off the filter is never queried, so it is sized for a single
        // insertion to stay small.
        this.syndEntryBloomFilter = BloomFilter.create(
                SyndEntryFunnel.INSTANCE,
                onlyNewEntries ? BLOOM_FILTER_SIZE : 1);
    }

    @Override
    public T fire(Context context) {
        return delegate.fire(context);
    }

    @Override
    public void run() {
        Request request = new Request.Builder().get().url(uri).build();
        Call call = httpClient.newCall(request);
        logger.debug("Fetching RSS feed from '{}'", uri);
        // The nested try-with-resources blocks close the response and body on every path,
        // including the early returns.
        try (Response response = call.execute()) {
            try (ResponseBody body = response.body()) {
                if (response.code() == 304) {
                    logger.debug("Request to '{}' returned a '{}', so the trigger '{}' is not " +
                            "fired", uri, response.code(), delegate);
                    return;
                }
                // Parsing also applies the Bloom filter, so the emptiness check below counts only
                // unseen entries when onlyNewEntries is on. For example, a second fetch of an
                // unchanged feed ends here without firing.
                SyndFeed feed = parseFeed(body);
                if (feed.getEntries().isEmpty()) {
                    logger.debug("Request to '{}' returned a '{}', but no entries were found, " +
                                    "so the trigger '{}' is not fired",
                            uri, response.code(), delegate);
                    return;
                }

                int size = feed.getEntries().size();
                logger.info("Found '{}' entries from RSS feed '{}'", size, uri);
                fire(new RomeContext(feed));
            }
        } catch (FeedException | IOException e) {
            throw new RuntimeException(
                    "Unable to fire trigger '" + delegate + "' on URL " +
                            "'" + uri + "' due to exception",
                    e);
        }
    }

    private SyndFeed parseFeed(ResponseBody body) throws FeedException {
        // Detects the charset from the response content type, the XML declaration or a BOM.
        Reader reader;
        try {
            MediaType contentType = body.contentType();
            // The final true makes XmlReader lenient about charset mismatches. A missing content
            // type is passed as null, leaving detection to the XML declaration or BOM.
            reader = new XmlReader(body.byteStream(),
                    contentType == null ? null : contentType.toString(), true);
        } catch (IOException e) {
            throw new FeedException("Unable to read feed from '" + uri + "'", e);
        }
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed = input.build(reader);
        // Filtering must come before storing: if every entry were put first, mightContain would
        // match all of them and none would survive. Two entries with the same URI in one fetch
        // both survive, because nothing is stored until filtering is done.
        if (onlyNewEntries) {
            // Only keep entries that the Bloom filter does not contain.
            feed.getEntries().removeIf(syndEntryBloomFilter::mightContain);
            // Store all entries in the Bloom filter.
            for (SyndEntry entry : feed.getEntries()) {
                syndEntryBloomFilter.put(entry);
            }
        }
        return feed;
    }

    enum SyndEntryFunnel implements Funnel<SyndEntry> {
        INSTANCE;

        @Override
        public void funnel(SyndEntry from, PrimitiveSink into) {
            // Entries are identified only by URI, so an entry whose content changes under the same
            // URI counts as already seen.
            into.putString(from.getUri(), StandardCharsets.UTF_8);
        }
    }
}
