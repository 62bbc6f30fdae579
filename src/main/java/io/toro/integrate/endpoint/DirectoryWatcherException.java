/*
 * Unchecked exception for failures to start, stop or register directory watches.
 */
package io.toro.integrate.endpoint;

class DirectoryWatcherException extends RuntimeException {

    DirectoryWatcherException(String message) {
        super(message);
    }

    DirectoryWatcherException(String message, Throwable e) {
        super(message, e);
    }

}
