/*
 * Maps a queue's details to a Destination built from its name. It returns null for names without
 * "://" or when Destination.create throws, so callers can filter those queues out.
 */
package io.toro.integrate.broker.rabbitmq;

import io.toro.integrate.core.broker.Destination;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class QueueDetailsToDestination implements Function<QueueDetails, Destination> {
    private static final Logger logger = LoggerFactory.getLogger(QueueDetailsToDestination.class);

    @Override
    public Destination apply(QueueDetails queueDetails) {
        try {
            if (!queueDetails.getName().contains("://")) {
                // only queues named after a URI are mapped to destinations
                return null;
            }
            return Destination.create(queueDetails.getName());
        } catch (Exception e) {
            // Only the queue name is logged, not the exception. The caller gets null, the same as
            // for a non-URI name.
            logger.warn("Failed to create destination from "
                + QueueDetails.class.getName()
                + " with name="
                + queueDetails.getName());
            return null;
        }
    }
}
