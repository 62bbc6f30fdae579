/*
 * Keeps endpoints in a ConcurrentHashMap keyed by endpoint name, so single reads and writes need
 * no outside locking.
 */
package io.toro.integrate.endpoint;

import com.google.common.collect.ImmutableList;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

final class InMemoryEndpointRepository implements EndpointRepository {

    private final Map<String, Endpoint> endpoints;

    InMemoryEndpointRepository() {
        this(Collections.emptyMap());
    }

    InMemoryEndpointRepository(Map<String, Endpoint> endpoints) {
        // Copies the given map, so later changes to it are not seen; ConcurrentHashMap rejects
        // null keys, so a null name throws NullPointerException.
        this.endpoints = new ConcurrentHashMap<>(endpoints);
    }

    @Override
    public Optional<Endpoint> findByName(String name) {
        return Optional.ofNullable(endpoints.get(name));
    }

    @Override
    public List<Endpoint> findAll() {
        // An immutable snapshot in the map's iteration order, which is unspecified.
        return ImmutableList.<Endpoint>builder()
                .addAll(endpoints.values())
                .build();
    }

    @Override
    public void save(Endpoint endpoint) {
        // Saving under an existing name replaces the stored endpoint.
        endpoints.put(endpoint.name(), endpoint);
    }

    @Override
    public boolean deleteByName(String name) {
        // True only when an entry existed and was removed.
        return endpoints.remove(name) != null;
    }

    @Override
    public long size() {
        return endpoints.size();
    }
}
