/*
 * Receives the events that package paths emit after writes, deletes and directory creation.
 */
package io.toro.integrate.ipackage.fs;

interface PackageFileSystemPublisher {
    void publish(PackageFileEvent event);
}
