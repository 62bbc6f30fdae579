/*
 * Lets shell options typed as an OkHttp MediaType be given as plain text, parsed by
 * MediaType.parse.
 */
package io.toro.integrate.cli;

import okhttp3.MediaType;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
class MediaTypeConverter implements Converter<String, MediaType> {
   @Override
   public MediaType convert(String value) {
      return MediaType.parse(value);
   }
}
