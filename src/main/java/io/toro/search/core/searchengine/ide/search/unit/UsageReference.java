package io.toro.search.core.searchengine.ide.search.unit;

/**
 * One usage found by the code search index, as the references provider reports it; the file system
 * only carries it inside a {@link io.toro.integrate.ipackage.fs.indexing.Reference}.
 */
public interface UsageReference {
}
