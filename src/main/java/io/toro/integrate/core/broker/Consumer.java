/*
 * Jackson-mapped value pairing a consumer name with its consumed size. create() is the single
 * factory and Jackson's creator; it passes both values to the concrete implementation, which
 * rejects a null name with NullPointerException.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class Consumer implements Serializable {

    private static final long serialVersionUID = -6035832578770280213L;

    public abstract @JsonProperty("name")
    String name();

    public abstract @JsonProperty("consumedSize")
    long consumedSize();

    @JsonCreator
    public static Consumer create(
            @JsonProperty("name") String name,
            @JsonProperty("consumedSize") long consumedSize) {

        return new AutoValue_Consumer(name, consumedSize);
    }
}
