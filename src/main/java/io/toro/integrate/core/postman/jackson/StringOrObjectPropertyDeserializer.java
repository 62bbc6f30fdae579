/*
 * Base deserializer for values that may be a plain JSON string or a structured object. A string
 * token becomes a StringProperty holding its text. Any other token is handed to the parser's codec
 * and bound to the class the subclass passes in. The subclass constructors only supply that class.
 */
package io.toro.integrate.core.postman.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import io.toro.integrate.core.postman.StringOrObjectProperty;
import io.toro.integrate.core.postman.StringProperty;

import java.io.IOException;

public class StringOrObjectPropertyDeserializer<T extends StringOrObjectProperty>
        extends StdDeserializer<T> {
    /**
     * Target class for non-string input. It is set once by the constructor and also passed to
     * StdDeserializer as the handled type.
     */
    Class<T> objectClass;

    public StringOrObjectPropertyDeserializer(Class<T> objectClass) {
        super(objectClass);
        this.objectClass = objectClass;
    }

    @Override
    public T deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        if (JsonToken.VALUE_STRING == p.currentToken()) {
            // The cast to T is unchecked at run time, so the returned object is a StringProperty
            // rather than an instance of objectClass; callers must expect either form.
            return (T) new StringProperty(p.getText());
        } else {
            // Objects, arrays and other tokens are all delegated to the codec, which decides how
            // to bind or reject them.
            return p.getCodec().readValue(p, objectClass);
        }
    }
}
