/*
 * Writes any value as its toString text with every backslash turned into a forward slash, so
 * C:\data\in becomes "C:/data/in".
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.IOException;

public class ToStringUnixPathSeparatorSerializer extends ToStringSerializer {

    private static final long serialVersionUID = 8304974604881235863L;

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        String path = value.toString();
        // The replace is skipped when the text contains no backslash.
        if (path != null && path.indexOf('\\') != -1) {
            path = path.replace('\\', '/');
        }
        gen.writeString(path);
    }

}
