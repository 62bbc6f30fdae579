/*
 * Turns a JSON endpoint object into an Endpoint through a builder that each subclass supplies.
 * deserialize reads the whole object as a tree and copies the six common fields onto that builder.
 * It then hands the builder and tree to deserializeProperties, which flattens the "properties"
 * object into a string map and builds the result.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import io.toro.integrate.core.endpoint.Endpoint;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class EndpointDeserializer<B extends Endpoint.Builder<B, E>, E extends Endpoint> extends StdDeserializer<E> {

    EndpointDeserializer(Class<?> valueClass) {
        super(valueClass);
    }

    @Override
    public Object deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws java.io.IOException {
        // Any type information is ignored, and the object is read the same way as an untyped
        // value.
        return deserialize(p, ctxt);
    }

    @Override
    public E deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
        JsonNode node = parser.getCodec().readTree(parser);

        // All six fields must be present. The status text must match an Endpoint.Status constant
        // name exactly, or valueOf throws.
        B builder = createBuilder()
            .name(node.get("name").asText())
            .service(node.get("service").asText())
            .packageName(node.get("packageName").asText())
            .enabled(node.get("enabled").asBoolean())
            .modifiable(node.get("modifiable").asBoolean())
            .status(Endpoint.Status.valueOf(node.get("status").asText()));

        return deserializeProperties(builder, node);
    }

    abstract B createBuilder();

    E deserializeProperties(B builder, JsonNode node) {
        JsonNode properties = node.get("properties");
        // When there is no "properties" field, the builder gets the shared immutable empty map.
        Map<String,String> map = Collections.emptyMap();
        if (properties != null) {
            map = new HashMap<>(properties.size());
            Iterator<Map.Entry<String, JsonNode>> it = properties.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> next = it.next();
                // A JSON null becomes "", and other values use asText, so {"port": 8080} gives
                // "8080".
                map.put(next.getKey(), next.getValue().isNull() ? "" : next.getValue().asText());
            }
        }

        return builder
            .properties(map)
            .build();
    }

}
