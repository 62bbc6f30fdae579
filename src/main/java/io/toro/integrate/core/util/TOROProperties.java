package io.toro.integrate.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * A single String map over the main and the override file. PropertiesManager builds one per
 * initialise() and calls setMainPropertiesMutable(false) before anything else. The Map methods
 * therefore read the combined view, while the update and putAll methods documented below write to
 * the override file.
 */
public interface TOROProperties extends Map<String, String> {

    /**
     * Returns TRUE if Main Properties file has loaded during initialisation
     *
     * @return true if Main Properties was loaded, false otherwise
     */
    boolean isMainPropertiesLoaded();

    /**
     * Indicate if Main Properties file should be Mutable
     *
     * @param mutable Set to true if Main Properties file should be Mutable, false otherwise.
     */
    void setMainPropertiesMutable(boolean mutable);

    /**
     * Returns TRUE if Override Properties file has loaded during initialisation
     *
     * @return true if Override Properties was loaded, false otherwise
     */
    boolean isOverridePropertiesLoaded();

    /**
     * Returns TRUE if one or more Main Properties field values have been overridden
     *
     * @return true if one or more Main Properties field values have been overridden
     */
    boolean isPropertiesOverridden();

    /**
     * Set comment of specified key
     *
     * @param key     the key to give comment to.
     * @param comment comment for key
     */
    void setComment(String key, String comment);

    /**
     * Get comment for specific key
     *
     * @param key to get comment for
     * @return comment or null if no comment or key not found
     */
    String getComment(String key);

    /**
     * <p>Get an array of String values for the specified key. Values are expected to be separated by comma in value.
     * Use {@link TOROProperties#getStringArray(String, String[])} if default value is intended.</p>
     * You can include escaping using backslash e.g.
     * <pre class="prettyprint">
     * max.memory=1024m\\,256m\\,512m
     * login.redirects=1,*,http(s):\/\/.+,http(s):\/\/.+\?param\=value,default
     * </pre>
     * In the above example, there 2 string array values: {1024m\,256m\,512m} and
     * {1,*,http(s):\/\/.+,http(s):\/\/.+\?param\=value,default}
     *
     * @param key to get string array for
     * @return string array values for the key
     */
    String[] getStringArray(String key);

    /**
     * Same as {@link TOROProperties#getStringArray(String)} but returns provided defaultValue if key doesn't exists
     *
     * @param key          to get string array for
     * @param defaultValue if key doesn't exists
     * @return default value if key doesn't exists
     */
    String[] getStringArray(String key, String[] defaultValue);

    /**
     * To save property values. This will save the properties to Override Properties File.<br/>
     * <b>Note:</b> The field's comments will be saved.
     *
     * @param inputStream Properties input stream
     * @throws IOException If an error occurs attempting to read from the input stream
     */
    void update(InputStream inputStream) throws IOException;

    /**
     * To save property values. This will save the properties to Override Properties File.<br/>
     * <b>Note:</b> Use {@link TOROProperties#putAll(Properties)} if comments are needed.
     *
     * @param inputProperties properties to load
     * @see TOROProperties#putAll(Properties)
     */
    @Deprecated
    void update(Properties inputProperties);

    /**
     * To add multiple key-value pairs at once in the properties file. <br/>
     * <b>Note:</b> this method keeps property comment as-is
     *
     * @param inputProperties properties to load
     * @see TOROProperties#putAll(Map)
     */
    @Deprecated
    void putAll(Properties inputProperties);

    /**
     * To refresh the properties.
     */
    void refresh();

    /**
     * To retrieve a copy of properties loaded from files. Modifications are not preserved in the copy of properties.
     * Note that only the properties from files will be retrieved.  The main properties and override properties will
     * be combined into a single returned properties.
     *
     * @param outputStream to write
     * @param comment      to attach at the beginning of properties
     */
    void writeTo(OutputStream outputStream, String comment);

    /**
     * To retrieve a copy of properties loaded from files. Modifications are not preserved in the copy of properties.
     * Note that only the properties from files will be retrieved.  The main properties and override properties will
     * be combined into a single returned properties. The Properties key-value will not be removed from cache if
     * it exists.
     *
     * @param outputStream to write
     */
    void writeTo(OutputStream outputStream);

    /**
     * To retrieve the properties in cache as String
     *
     * @param comment to attach at the beginning of the string
     * @return properties string
     * @see TOROProperties#writeTo(OutputStream, String)
     */
    String toString(String comment);

    /**
     * Registers a callback for creation or modification of a watched properties file. Each
     * notification carries that file's path.
     */
    void addEventListener(PropertiesFileEventListener eventListener);

    /**
     * Counterpart of addEventListener; its boolean reports the outcome of the removal.
     */
    boolean removeEventListener(PropertiesFileEventListener eventListener);
}
