/*
 * A contract with a single abstract method, so empty() can implement it with ImmutableList::of,
 * which yields an empty immutable collection.
 */
package io.toro.integrate.broker;

import com.google.common.collect.ImmutableList;

import io.toro.integrate.core.broker.Destination;

import java.util.Collection;

/**
 * Supplies the destinations known to a broker.
 */
public interface BrokerStatisticsSupplier {

    static BrokerStatisticsSupplier empty() {
        return ImmutableList::of;
    }

    Collection<Destination> getDestinations();
}
