/*
 * Stores endpoints keyed by name; the endpoint service reads, saves and deletes them through these
 * calls.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.List;
import java.util.Optional;

public interface EndpointRepository {

    Optional<Endpoint> findByName(String name);

    List<Endpoint> findAll();

    void save(Endpoint endpoint);

    boolean deleteByName(String name);

    long size();
}
