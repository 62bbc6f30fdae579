/*
 * Binds a version given as a JSON string or as an object, with Version as the object target class.
 */
package io.toro.integrate.core.postman.jackson;

import io.toro.integrate.core.postman.Version;

public class VersionDeserializer extends StringOrObjectPropertyDeserializer<Version> {
    public VersionDeserializer() {
        super(Version.class);
    }

}
