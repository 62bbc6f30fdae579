/*
 * Boots the Spring application that hosts the shell and holds the single Authentication bean
 * shared by every command and completion class. That bean keeps the connected URI, the username
 * and the API factory. Its methods are synchronized on the instance, and Spring calls destroy on
 * shutdown so the factory gets closed.
 */
package io.toro.integrate.cli;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.IntegrateApiFactory;

import java.net.URI;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.Banner;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.stereotype.Component;

/**
 * Entry-point for the Integrate CLI.
 */
@SpringBootApplication
public class Cli {

    public static void main(String[] args) {
        new SpringApplicationBuilder()
                .bannerMode(Banner.Mode.CONSOLE)
                .sources(Cli.class)
                .run(args);
    }

    @Component
    static class Authentication implements DisposableBean {

        URI uri;
        String username;

        private IntegrateApiFactory factory;

        synchronized void connect(URI uri, String username, String password) {
            this.factory = IntegrateApiFactory.create(uri, username, password);
            this.uri = uri;
            this.username = username;
        }

        synchronized IntegrateApiFactory factory() {
            // Throws IllegalStateException with this message when no factory exists or the factory
            // reports itself unavailable, so callers never receive a null factory.
            Preconditions.checkState(this.active(), "Factory is stale; Please reconnect");
            return this.factory;
        }

        synchronized boolean active() {
            // Defers to the factory's own availability, so a session can turn inactive without
            // disconnect being called.
            return this.factory != null && this.factory.available();
        }

        synchronized String whoami() {
            return this.username;
        }

        synchronized void disconnect() {
            // There is nothing to close before the first connect.
            if (this.factory == null) {
                return;
            }
            try {
                this.uri = null;
                this.username = null;
                this.factory.close();
            } catch (Exception e) {
                // We just disconnect.
                e.printStackTrace(System.err);
            }
        }

        @Override
        public void destroy() throws Exception {
            this.disconnect();
        }
    }
}
