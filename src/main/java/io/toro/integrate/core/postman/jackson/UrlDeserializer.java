/*
 * Binds a URL given as a JSON string or as an object, with Url as the object target class.
 */
package io.toro.integrate.core.postman.jackson;

import io.toro.integrate.core.postman.Url;

public class UrlDeserializer extends StringOrObjectPropertyDeserializer<Url> {
    public UrlDeserializer() {
        super(Url.class);
    }

}
