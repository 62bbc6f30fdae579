/*
 * Holds one process-wide TOROProperties in static state and offers static read, write, save and
 * export operations over it. initialise() must run first: it finds the main file under the
 * toroesb.home system property and an override file, builds a DefaultTOROProperties from both,
 * marks the main file immutable and copies a few settings into JVM system properties. Most
 * accessors go through checkPropertiesManagerInitialised and throw
 * PropertiesConfigurationException before then; writeTo and both saveProperties skip that check,
 * while getProperties and refresh simply do nothing useful without an instance. A second
 * initialise() rebuilds everything only when reloadAllowed is true.
 */
package io.toro.integrate.core.util;

import io.toro.integrate.core.exception.PropertiesConfigurationException;
import io.toro.integrate.properties.utils.Strings;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesManager {

    public static final String SYSTEM_PROPERTIES_FILE_NAME = "toro-integrate.properties";

    /**
     * Becomes true only at the end of a fully successful initialise(); an early false return or an
     * exception leaves it false, so the checked accessors keep refusing.
     */
    private static boolean initialised = false;

    private static Logger logger = LoggerFactory.getLogger(PropertiesManager.class);

    private static TOROProperties toroProperties;

    /**
     * Has no initialised check and dereferences the field directly, so it needs an instance to
     * exist.
     */
    public static void writeTo(OutputStream outputStream) {
        toroProperties.writeTo(outputStream);
    }

    public static String deleteProperty(String key) {
        checkPropertiesManagerInitialised();
        return toroProperties.remove(key);
    }

    public static int getIntProperty(String key) {
        return getIntProperty(key, 0);
    }

    /**
     * Examples: a missing or empty value returns defaultValue; "12" returns 12; "12.5" or "abc"
     * logs a warning and returns defaultValue.
     */
    public static int getIntProperty(String key, int defaultValue) {
        String value = getProperty(key);
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        }
        int number;
        try {
            number = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            logger.warn(String.format("Property key [%s] not a valid integer property, Returning default value [%s]", key, defaultValue));
            number = defaultValue;
        }
        return number;
    }

    /**
     * Round-trips the cached properties through their toString text into a new
     * java.util.Properties, so changes to the result do not reach the manager; with no instance
     * yet it returns an empty Properties instead of throwing.
     */
    public static Properties getProperties() {
        Properties properties = new Properties();
        if (toroProperties != null) {
            try (InputStream is = new ByteArrayInputStream(toroProperties.toString().getBytes())) {
                properties.load(is);
            } catch (IOException e) {
                throw new PropertiesConfigurationException(e);
            }
        }
        return properties;
    }

    public static String getProperty(String key) {
        return getProperty(key, null);
    }

    public static String getProperty(String key, String defaultValue) {
        checkPropertiesManagerInitialised();
        return toroProperties.getOrDefault(key, defaultValue);
    }

    public static String[] getStringArray(String key) {
        return getStringArray(key, null);
    }

    public static String[] getStringArray(String key, String[] defaultValue) {
        checkPropertiesManagerInitialised();
        return toroProperties.getStringArray(key, defaultValue);
    }

    public static boolean initialise() throws IOException {

        if (!initialised) {
            logger.debug("Loading properties file");
            String home = System.getProperty("toroesb.home");
            // The main file is expected at <home>/conf/properties/toro-integrate.properties and,
            // unlike the override file, is never created.
            Path mainProperties = Paths.get(home, "conf", "properties", SYSTEM_PROPERTIES_FILE_NAME);
            if (!Files.exists(mainProperties)) {
                throw new FileNotFoundException(String.format("Main properties [%s] not found.", mainProperties));
            }
            
            // Both write and read permission are demanded on the main file, even though it is made
            // immutable further down.
            if (!Files.isWritable(mainProperties)) {
            	throw new SecurityException(String.format("Permission denied. Insufficient permission to write on main properties file [%s]", mainProperties.toAbsolutePath()));
            }
            if (!Files.isReadable(mainProperties)) {
            	throw new SecurityException(String.format("Permission denied. Insufficient permission to read main properties file [%s]", mainProperties.toAbsolutePath()));
            }
            
            //check for override.properties in System properties. If defined load it or use override.properties
            String overrideVal = System.getProperty("integrate.override.properties");
            // Name lookup order: integrate.override.properties, then esb.override.properties, then
            // the literal "override.properties".
            if (Strings.isNullOrEmpty(overrideVal)) {
                overrideVal = System.getProperty("esb.override.properties");
            }
            if (Strings.isNullOrEmpty(overrideVal)) {
                overrideVal = "override.properties";
            }
            // The extension is checked on the name before any path is resolved, so "custom.conf"
            // fails while "/etc/app/custom.properties" passes.
            if (!overrideVal.endsWith(".properties")) {
                throw new IOException("Override properties invalid file extension. Extension must end with 'properties'");
            }
            logger.debug("Finding override properties file: "+overrideVal);
            Path confHome = Paths.get(home, "conf", overrideVal);
            Path overrideProperties;
            // A name starting with "/" is used as an absolute path; otherwise <home>/conf/<name>
            // is used if it exists, else <home>/data/<name>, e.g. a plain "override.properties"
            // with no conf copy resolves into data.
            if (overrideVal.startsWith("/")) {
                overrideProperties = Paths.get(overrideVal);
            } else if (Files.exists(confHome)) {
                overrideProperties = confHome;
            } else {
                overrideProperties = Paths.get(home, "data", overrideVal);
            }

            if (!Files.exists(overrideProperties)) {
                logger.debug(String.format("Override properties file not found. Attempting to create file at [%s]", overrideProperties.toAbsolutePath()));
                // Files.createFile throws an IOException if the parent directory does not exist,
                // which aborts initialisation.
                Files.createFile(overrideProperties);
            }
            
            if (!Files.isWritable(overrideProperties)) {
            	throw new SecurityException(String.format("Permission denied. Insufficient permission to write on override properties file [%s]", overrideProperties.toAbsolutePath()));
            }
            
            if (!Files.isReadable(overrideProperties)) {
            	throw new SecurityException(String.format("Permission denied. Insufficient permission to read override properties file [%s]", overrideProperties.toAbsolutePath()));
            }
            

            // The field is set before the load checks, so after a false return below the instance
            // is still reachable through getProperties, refresh and writeTo while initialised
            // stays false.
            toroProperties = new DefaultTOROProperties(mainProperties, overrideProperties, logger);
            
            toroProperties.setMainPropertiesMutable(false);

            boolean isMainPropLoaded = toroProperties.isMainPropertiesLoaded();
            boolean isOverridePropLoaded = toroProperties.isOverridePropertiesLoaded();

            // Load failures are reported through the boolean result rather than an exception, so
            // callers must check it.
            if (!isMainPropLoaded) {
                logger.error("Main properties file failed to load.");
                return false;
            }

            if (!isOverridePropLoaded) {
                logger.error("Fail to initialise override properties. Check TORO Integrate log file to debug");
                return false;
            }

            logger.debug("Properties file OK. Total Properties loaded: " + toroProperties.size());

            // The defaults chosen here go only into the JVM system properties set below; the
            // stored properties are left unchanged.
            String jmsFile = toroProperties.get("jms.file");
            if (Strings.isNullOrEmpty(jmsFile)) {
                logger.warn("Your jms.file property isn't configured. Defaulting to local-activemq");
                jmsFile = "local-activemq";
            }

            String solrMode = toroProperties.get("solr.mode");
            if (Strings.isNullOrEmpty(solrMode)) {
                logger.warn("Your solr.mode property isn't configured. Defaulting to local");
                solrMode = "local";
            }

            String jmsWhitelistObject = toroProperties.get("jms.object.message.allowed.package");

            if (Strings.isNullOrEmpty(jmsWhitelistObject)) {
                logger.warn("Your jms.object.message.allowed.package property isn't configured. Defaulting to allow all packages");
                jmsWhitelistObject = "*";
            }

            // ActiveMQ reads this to limit which packages ObjectMessage bodies may deserialize;
            // the "*" default allows every package.
            System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", jmsWhitelistObject);

            System.setProperty("jms.file", jmsFile);

            System.setProperty("solr.mode", solrMode);
            
            //enable Groovy's ClassValue mechanism
            System.setProperty("groovy.use.classvalue", "true");

            initialised = true;
            return initialised;
        } else {
        	
            // Reload is allowed only when reloadAllowed equals "true" in any letter case in either
            // the JVM system properties or the loaded properties; "TRUE" passes, "yes" does not.
            if (!"true".equalsIgnoreCase(System.getProperty("reloadAllowed", "false")) &&
                !"true".equalsIgnoreCase(toroProperties.getOrDefault("reloadAllowed", "false")))
            {
                logger.warn("Attempt to re-initialise PropertiesManager. To allow re-initialision, please set property 'reloadAllowed' to true");
                return false;
            }
            logger.debug("Re-initialising Properties");
            // Clearing both before recursing makes the nested call take the first-time branch; if
            // it throws, the manager is left uninitialised with no instance, and the returned
            // value is whatever the nested run set.
            initialised = false;
            toroProperties = null;
            PropertiesManager.initialise();
            logger.debug("Re-initialising Properties Complete");

            return initialised;
        }
    }

    private static void checkPropertiesManagerInitialised() {
        if (!initialised) {
            PropertiesConfigurationException ex = new PropertiesConfigurationException("Attempt to get a property without Properties Manager being initialised. Is TORO Integrate being started up correctly? Please ensure initialise() is called before attempting to retrieve properties");
            logger.error(ex.getMessage());
            throw ex;
        }
    }

    public static boolean isInitialised() {
        return initialised;
    }

    /**
     * Returns the key's previous value under the Map.put contract.
     */
    public static String putProperty(String key, String value) {
        checkPropertiesManagerInitialised();
        return toroProperties.put(key, value);
    }

    /**
     * To save properties. This will save the properties to Override Properties File.
     *
     * @param inputStream
     * @throws IOException
     */
    public static void saveProperties(InputStream inputStream) throws IOException {
        // No initialised check, so this needs initialise() to have built the instance.
        toroProperties.update(inputStream);
    }

    /**
     * To save properties. This will save the properties to Override Properties File.
     *
     * @param inputProperties
     */
    @Deprecated
    public static void saveProperties(Properties inputProperties) {
        toroProperties.update(inputProperties);
    }

    public static String toString(String comment) {
        checkPropertiesManagerInitialised();
        return toroProperties.toString(comment);
    }

    /**
     * A silent no-op before initialise(), unlike the checked accessors.
     */
    public static void refresh() {
        if (toroProperties != null) {
            toroProperties.refresh();
        }
    }

    /**
     * Takes effect only on the next initialise(), where this name outranks
     * esb.override.properties; it also has to end in ".properties".
     */
    public static void setOverrideProperties(String location) {
        System.setProperty("integrate.override.properties", location);
    }


    /**
     * Lets package code test for an instance without the exception the checked accessors throw;
     * empty before initialise() or during a reload.
     */
    static Optional<TOROProperties> getToroProperties() {
        return Optional.ofNullable(toroProperties);
    }

    private PropertiesManager() {
    }
}
