/*
 * Lets shell options typed as Destination accept text by handing the raw string to
 * Destination.create.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.broker.Destination;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
class DestinationConverter implements Converter<String, Destination> {
    @Override
    public Destination convert(String value) {
        return Destination.create(value);
    }
}
