/*
 * Wraps another TOROProperties and forwards each call to it unchanged, except value lookups: get
 * and both getStringArray overloads ask the wrapped instance first and fall back to
 * PropertiesManager's static lookups when it has nothing. Those fallbacks throw
 * PropertiesConfigurationException unless PropertiesManager.initialise() has already succeeded.
 * Writes, listeners, file-state queries and the Map views (size, containsKey, keySet, entrySet)
 * reflect only the wrapped instance, so containsKey can be false for a key that get still
 * resolves.
 */
package io.toro.integrate.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

public final class DelegatingTOROProperties implements TOROProperties {

    private final TOROProperties toroProperties;

    public DelegatingTOROProperties(TOROProperties toroProperties) {
        // Rejecting null once here lets every forwarding method dereference the delegate without
        // its own check.
        this.toroProperties = Objects.requireNonNull(toroProperties, "TOROProperties is null");
    }

    @Override
    public boolean isMainPropertiesLoaded() {
        return toroProperties.isMainPropertiesLoaded();
    }

    @Override
    public void setMainPropertiesMutable(boolean mutable) {
        toroProperties.setMainPropertiesMutable(mutable);
    }

    @Override
    public boolean isOverridePropertiesLoaded() {
        return toroProperties.isOverridePropertiesLoaded();
    }

    @Override
    public boolean isPropertiesOverridden() {
        return toroProperties.isPropertiesOverridden();
    }

    @Override
    public void setComment(String key, String comment) {
        toroProperties.setComment(key, comment);
    }

    @Override
    public String getComment(String key) {
        return toroProperties.getComment(key);
    }

    @Override
    public String[] getStringArray(String key) {
        String[] stringArray = toroProperties.getStringArray(key);
        // An empty array counts the same as a missing key, so a key holding an empty value still
        // falls through to the manager.
        if (stringArray != null && stringArray.length > 0) {
            return stringArray;
        }
        return PropertiesManager.getStringArray(key);
    }

    @Override
    public String[] getStringArray(String key, String[] defaultValue) {
        // The wrapped instance is asked without the default so that defaultValue cannot hide a
        // missing key here; the default is handed only to the manager's lookup.
        String[] stringArray = toroProperties.getStringArray(key);
        if (stringArray != null && stringArray.length > 0) {
            return stringArray;
        }
        return PropertiesManager.getStringArray(key, defaultValue);
    }

    @Override
    public void update(InputStream is) throws IOException {
        toroProperties.update(is);
    }

    @Override
    public void update(Properties properties) {
        toroProperties.update(properties);
    }

    @Override
    public void putAll(Properties properties) {
        toroProperties.putAll(properties);
    }

    @Override
    public void refresh() {
        toroProperties.refresh();
    }

    @Override
    public void writeTo(OutputStream outputStream, String headerComment) {
        toroProperties.writeTo(outputStream, headerComment);
    }

    @Override
    public void writeTo(OutputStream outputStream) {
        toroProperties.writeTo(outputStream);
    }

    @Override
    public String toString(String headerComment) {
        return toroProperties.toString(headerComment);
    }

    @Override
    public void addEventListener(PropertiesFileEventListener listener) {
        toroProperties.addEventListener(listener);
    }

    @Override
    public boolean removeEventListener(PropertiesFileEventListener listener) {
        return toroProperties.removeEventListener(listener);
    }

    @Override
    public int size() {
        return toroProperties.size();
    }

    @Override
    public boolean isEmpty() {
        return toroProperties.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return toroProperties.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return toroProperties.containsValue(value);
    }

    /**
     * Map's inherited getOrDefault calls this method, so it gets the same fallback.
     */
    @Override
    public String get(Object key) {
        String val = toroProperties.get(key);
        // Only null triggers the fallback; an empty string stored in the wrapped instance is
        // returned as is, unlike the array lookups above.
        if (val != null) {
            return val;
        }
        // String.valueOf turns a non-String key into its toString text and a null key into "null"
        // before the manager is asked.
        return PropertiesManager.getProperty(String.valueOf(key));
    }

    @Override
    public String put(String key, String value) {
        return toroProperties.put(key, value);
    }

    @Override
    public String remove(Object key) {
        return toroProperties.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> m) {
        toroProperties.putAll(m);
    }

    @Override
    public void clear() {
        toroProperties.clear();
    }

    @Override
    public Set<String> keySet() {
        return toroProperties.keySet();
    }

    @Override
    public Collection<String> values() {
        return toroProperties.values();
    }

    @Override
    public Set<Map.Entry<String, String>> entrySet() {
        return toroProperties.entrySet();
    }

    @Override
    public String toString() {
        return toroProperties.toString();
    }
}
