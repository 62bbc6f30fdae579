/*
 * Reads an endpoint Payload from a JSON object by loading the whole tree first and then copying
 * named fields into the Payload builder. It mirrors the field names that EndpointPayloadSerializer
 * writes. The endpoint type is resolved from either an enum constant name or a key. The
 * "properties" object is flattened into a string map.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.google.common.base.Enums;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.Endpoint.Payload;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class EndpointPayloadDeserializer extends StdDeserializer<Payload> {

    EndpointPayloadDeserializer() {
        super(Payload.class);
    }

    @Override
    public Payload deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // Buffering the object as a tree lets fields be read by name in any order.
        JsonNode node = p.getCodec().readTree(p);

        final JsonNode oen = node.get("originalEndpointName");
        final JsonNode enabled = node.get("enabled");

        // endpointName, endpointType, packageName, serviceName and properties must be present,
        // because only originalEndpointName and enabled are null-checked. An absent or JSON-null
        // "enabled" becomes false.
        return Payload.builder()
                .name(node.get("endpointName").asText())
                .type(from(node.get("endpointType").asText()))
                .originalName(oen != null && !oen.isNull() ? oen.asText() : null)
                .enabled(enabled != null && !enabled.isNull() && enabled.asBoolean())
                .packageName(node.get("packageName").asText())
                .service(node.get("serviceName").asText())
                .properties(from(node.get("properties")))
                .build();
    }

    /**
     * Tries the exact constant name first, as the serializer writes name(). Only if that fails is
     * the supplier run, handing the text to Type.fromKey.
     */
    private Endpoint.Type from(final String type) {
        return Enums.getIfPresent(Endpoint.Type.class, type).or(() -> Endpoint.Type.fromKey(type));
    }

    /**
     * JSON null values are kept as Java null. Other values go through asText, so nested objects or
     * arrays become an empty string and 5 becomes "5".
     */
    private Map<String, String> from(final JsonNode node) {
        final Map<String, String> props = new HashMap<>();
        final Iterator<Map.Entry<String, JsonNode>> it = node.fields();

        while (it.hasNext()) {
            final Map.Entry<String, JsonNode> f = it.next();
            final JsonNode value = f.getValue();
            props.put(f.getKey(), !value.isNull() ? value.asText() : null);
        }

        return props;
    }
}
