package io.toro.integrate.core.util;

import java.nio.file.Path;

/**
 * Callback for a watched properties file, registered through TOROProperties.addEventListener.
 */
public interface PropertiesFileEventListener {

    /**
     * when watched file was created
     * @param filePath
     */
    void onCreated(Path filePath);

    /**
     * when watched file was modified
     * @param filePath
     */
    void onModified(Path filePath);
}
