/*
 * Reads a URL path that is either one JSON string or a JSON array. A string becomes a single
 * StringProperty. An array becomes a LinkedList in element order, where JSON objects are bound as
 * PathPart through the parser's codec and strings are wrapped as StringProperty. The parser is
 * advanced token by token until END_ARRAY, and any other top-level token yields null.
 */
package io.toro.integrate.core.postman.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import io.toro.integrate.core.postman.PathPart;
import io.toro.integrate.core.postman.StringOrObjectProperty;
import io.toro.integrate.core.postman.StringProperty;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class PathDeserializer extends StdDeserializer<Object> {
  public PathDeserializer() {
    super(Object.class);
  }

  @Override
  public Object deserialize(JsonParser p, DeserializationContext ctxt)
      throws IOException, JsonProcessingException {
    if (JsonToken.VALUE_STRING == p.currentToken()) {
      return new StringProperty(p.getText());
    } else if (JsonToken.START_ARRAY.equals(p.currentToken())) {
      List<StringOrObjectProperty> paths = new LinkedList<>();
      // Steps past START_ARRAY so the loop starts on the first element; an empty array returns an
      // empty list.
      p.nextToken();
      while (p.getCurrentToken() != JsonToken.END_ARRAY) {
        if (p.getCurrentToken() == JsonToken.START_OBJECT) {
          // readValue leaves the parser on the object's END_OBJECT, so the nextToken below
          // advances to the following element.
          paths.add(p.getCodec().readValue(p, PathPart.class));
        } else if (p.getCurrentToken() == JsonToken.VALUE_STRING) {
          paths.add(new StringProperty(p.getText()));
        }
        // Numbers, booleans and nulls inside the array match neither branch and are skipped.
        p.nextToken();
      }
      return paths;
    }
    return null;
  }
}
