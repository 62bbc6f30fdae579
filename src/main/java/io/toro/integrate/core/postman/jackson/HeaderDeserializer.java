/*
 * Reads a header value that is either one JSON string or a JSON array. A string becomes a single
 * StringProperty. An array becomes a LinkedList in element order, where each JSON object is bound
 * as a Header through the parser's codec and each string is wrapped as a StringProperty. The
 * parser is moved forward one token at a time across the array, and any top-level token other than
 * a string or array start gives null.
 */
package io.toro.integrate.core.postman.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import io.toro.integrate.core.postman.Header;
import io.toro.integrate.core.postman.StringOrObjectProperty;
import io.toro.integrate.core.postman.StringProperty;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class HeaderDeserializer extends StdDeserializer<Object> {
  public HeaderDeserializer() {
    super(Object.class);
  }

  @Override
  public Object deserialize(JsonParser p, DeserializationContext ctxt)
      throws IOException, JsonProcessingException {
    if (JsonToken.VALUE_STRING == p.currentToken()) {
      return new StringProperty(p.getText());
    } else if (JsonToken.START_ARRAY.equals(p.currentToken())) {
      List<StringOrObjectProperty> headers = new LinkedList<>();
      // Moves past START_ARRAY onto the first element; for [] this lands straight on END_ARRAY and
      // an empty list is returned.
      p.nextToken();
      while (p.getCurrentToken() != JsonToken.END_ARRAY) {
        if (p.getCurrentToken() == JsonToken.START_OBJECT) {
          // readValue consumes the whole object and leaves the parser on its END_OBJECT, so the
          // nextToken call below moves on to the next element.
          headers.add(p.getCodec().readValue(p, Header.class));
        } else if (p.getCurrentToken() == JsonToken.VALUE_STRING) {
          headers.add(new StringProperty(p.getText()));
        }
        // Element tokens of any other kind, such as numbers, booleans or null, fall through both
        // branches and are dropped.
        p.nextToken();
      }
      return headers;
    }
    return null;
  }
}
