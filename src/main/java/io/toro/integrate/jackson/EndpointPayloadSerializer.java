/*
 * Writes an endpoint Payload as one flat JSON object whose field names are the same ones
 * EndpointPayloadDeserializer reads back. Plain values are written directly, and the properties
 * map is handed to Jackson's serializer for maps.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import io.toro.integrate.core.endpoint.Endpoint.Payload;

import java.io.IOException;

final class EndpointPayloadSerializer extends StdSerializer<Payload> {
    EndpointPayloadSerializer() {
        super(Payload.class);
    }

    @Override
    public void serialize(final Payload value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        gen.writeStringField("endpointName", value.name());
        // Writes the enum constant name, which the deserializer's first lookup matches exactly.
        gen.writeStringField("endpointType", value.type().name());
        // A null original name is written as JSON null, which the deserializer maps back to null.
        gen.writeStringField("originalEndpointName", value.originalName());
        gen.writeBooleanField("enabled", value.enabled());
        gen.writeStringField("packageName", value.packageName());
        gen.writeObjectField("properties", value.properties());
        gen.writeStringField("serviceName", value.service());
        gen.writeEndObject();
    }
}
