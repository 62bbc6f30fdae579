/*
 * Binds a description that may be either a JSON string or a JSON object, using Description as the
 * target class for the object form.
 */
package io.toro.integrate.core.postman.jackson;

import io.toro.integrate.core.postman.Description;

public class DescriptionDeserializer extends StringOrObjectPropertyDeserializer<Description> {
    public DescriptionDeserializer() {
        super(Description.class);
    }

}
