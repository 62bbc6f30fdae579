/*
 * Jackson type metadata for EndpointImpl: a name-based type id read from its existing "type"
 * property.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type"
)
final class EndpointImplMixin {
}
