/*
 * Resolves the client's version, build timestamp and build number once, in a static initializer,
 * and exposes them along with a user-agent string built from them.
 */
package io.toro.integrate.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Implementation details of build info query.
 */
final class Build {
    private static final String VERSION;

    private static final String TIMESTAMP;

    private static final String NUMBER;

    static {
        // Fallback order for the version is the properties resource, then the package's
        // implementation version, then its specification version, then "???".
        String version = null;
        String timestamp = "";
        String number = null;

        Properties props = new Properties();
        InputStream is = Build.class.getResourceAsStream("/build-io.toro.integrate.api-client.properties");
        if (is != null) {
            // An IOException from load skips all three reads below, so the defaults further down
            // apply.
            try (InputStream theStream = is) {
                props.load(theStream);
                version = props.getProperty("version");
                // If the file loads but lacks this key, getProperty returns null, so the
                // empty-string default survives only when the resource is missing or unreadable.
                timestamp = props.getProperty("timestamp");
                number = props.getProperty("buildNumber");
            } catch (IOException e) {
                // Ignore
            }
        }

        if (version == null) {
            Package p = Build.class.getPackage();
            if (p != null) {
                version = p.getImplementationVersion();
                if (version == null) {
                    version = p.getSpecificationVersion();
                }
            }
        }
        if (version == null) {
            version = "???";
        }
        if (number == null) {
            number = "0";
        }

        VERSION = version;
        TIMESTAMP = timestamp;
        NUMBER = number;
    }

    private Build() {
        // Throwing here stops instantiation even through reflection.
        throw new AssertionError("Unintentionally unimplemented");
    }

    static String getName() {
        return "integrate-api-client";
    }

    static String getVersion() {
        return VERSION;
    }

    static String getTimestamp() {
        return TIMESTAMP;
    }

    static String getNumber() {
        return NUMBER;
    }

    /**
     * The build number is not part of this string: version 1.2 with timestamp T yields
     * integrate-api-client/1.2 (build T).
     */
    static String getUserAgent() {
        return new StringBuilder()
                .append(getName())
                .append("/")
                .append(getVersion())
                .append(" (build ")
                .append(getTimestamp())
                .append(")")
                .toString();
    }
}
