/*
 * Binds a request given either as a plain JSON string or as an object, with Request as the object
 * target class.
 */
package io.toro.integrate.core.postman.jackson;

import io.toro.integrate.core.postman.Request;

public class RequestDeserializer extends StringOrObjectPropertyDeserializer<Request> {
    public RequestDeserializer() {
        super(Request.class);
    }

}
