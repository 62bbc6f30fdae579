/*
 * Holds one queue's name, read from the name property of a JSON object; Jackson builds it through
 * the annotated constructor.
 */
package io.toro.integrate.broker.rabbitmq;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

final class QueueDetails {
    private final String name;

    @JsonCreator
    public QueueDetails(@JsonProperty("name") String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
