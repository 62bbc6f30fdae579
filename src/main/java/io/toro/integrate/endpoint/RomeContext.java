package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context built from a fetched feed. It exposes the feed itself as "feed", all of its entries as
 * "entries" and the first entry, if any, as "entry". For example, the "${entry.title}" expression
 * resolves to the title of the first entry.
 */
final class RomeContext extends DelegatingContext {
    private static final String KEY_FEED = "feed";
    private static final String KEY_ENTRIES = "entries";
    private static final String KEY_ENTRIES_FIRST = "entry";

    /**
     * The keys must match the names put in the constructor; the type map describes what each key
     * holds.
     */
    private static final Map<String, Class> TYPE_MAP = ImmutableMap.of(
            KEY_FEED, SyndFeed.class,
            KEY_ENTRIES, List.class,
            KEY_ENTRIES_FIRST, SyndEntry.class);

    RomeContext(SyndFeed syndFeed) {
        super(new MapContext(new HashMap<>()));
        // The null check runs before the feed is read on the next lines, so a null feed fails with
        // a clear message.
        put(KEY_FEED, Preconditions.checkNotNull(syndFeed, "null syndFeed"));
        put(KEY_ENTRIES, syndFeed.getEntries());
        // With no entries the first entry is null, so "entry" is still present but holds null.
        put(KEY_ENTRIES_FIRST, Iterables.getFirst(syndFeed.getEntries(), null));
    }

    static Map<String, Class> getTypeMap() {
        return TYPE_MAP;
    }

    SyndFeed getFeed() {
        return (SyndFeed) get(KEY_FEED);
    }

    List<SyndEntry> getEntries() {
        // Falls back to an empty list when the key is absent.
        return getOrDefault(KEY_ENTRIES, Collections.emptyList());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof RomeContext)) {
            return false;
        }
        // Only another RomeContext can be equal, even if the underlying values match.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "RomeContext{" +
                super.toString() +
                '}';
    }
}
