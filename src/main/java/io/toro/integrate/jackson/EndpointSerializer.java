/*
 * Writes an Endpoint as one flat JSON object: its type key and common fields, then a nested
 * "properties" object. Subclasses can override serializeProperties to change what goes inside that
 * nested object.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import io.toro.integrate.core.endpoint.Endpoint;

import java.io.IOException;
import java.util.Map;

abstract class EndpointSerializer<E extends Endpoint> extends StdSerializer<E> {

    EndpointSerializer(Class<E> clazz) {
        super(clazz);
    }

    @Override
    public void serializeWithType(E value, JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) throws IOException {
        // No type-id wrapper is written here. The endpoint's kind travels in the "type" field
        // instead.
        serialize(value, gen, serializers);
    }

    @Override
    public void serialize(E ep, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        gen.writeStringField("type", ep.type().getKey());
        gen.writeStringField("name", ep.name());
        gen.writeStringField("service", ep.service());
        gen.writeStringField("packageName", ep.packageName());
        gen.writeBooleanField("enabled", ep.enabled());
        gen.writeBooleanField("modifiable", ep.modifiable());
        // The deserializer reads this value back with Status.valueOf, so a round trip needs
        // toString to return the constant name.
        gen.writeStringField("status", ep.status().toString());

        gen.writeFieldName("properties");
        gen.writeStartObject();
        serializeProperties(ep, gen, provider);
        gen.writeEndObject();
        gen.writeEndObject();
    }

    void serializeProperties(E ep, JsonGenerator gen, SerializerProvider provider) throws IOException {
        for (Map.Entry<String, String> entry : ep.properties().entrySet()) {
            // Entries with a null value are left out entirely, so such a key is absent from the
            // JSON rather than null.
            if (entry.getValue() != null) {
                gen.writeStringField(entry.getKey(), entry.getValue());
            }
        }
    }

}
