/*
 * Lists broker destinations by calling the queues resource of the RabbitMQ management HTTP API
 * with Basic authentication. The constructor derives the queues URI and the credentials token
 * once. Each getDestinations call opens a fresh connection and reads a JSON array of queue
 * objects. It maps each object through QueueDetailsToDestination and keeps only the non-null
 * results. An error status or IOException is logged and yields an empty list rather than an
 * exception.
 */
package io.toro.integrate.broker.rabbitmq;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import io.toro.integrate.broker.BrokerStatisticsSupplier;
import io.toro.integrate.core.broker.Destination;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class RabbitMQManagementRestBrokerStats implements BrokerStatisticsSupplier {

    private static final Logger logger = LoggerFactory.getLogger(RabbitMQManagementRestBrokerStats.class);

    private final QueueDetailsToDestination toDestination = new QueueDetailsToDestination();

    private final URI queuesUrl;
    private final String token;

    private final ObjectMapper om;

    RabbitMQManagementRestBrokerStats(URL baseUrl, String username, String password) {
        // HTTP Basic Auth header uses a colon separated username:password
        String loginPassword = username + ":" + password;
        // The token is sent unchanged after "Basic " on every request.
        this.token = Base64.getEncoder().encodeToString(loginPassword.getBytes());

        om = new ObjectMapper();
        // Queue objects carry many fields besides name; without this setting, Jackson would fail
        // on the first unknown one.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            URI baseUri = baseUrl.toURI();
            if (baseUri.getPath() != null) {
                // Appends to the existing path, so a base path of /api gives /api/queues.
                // Resolving keeps the scheme, host and port of the base URI.
                this.queuesUrl = baseUri.resolve(baseUri.getPath() + "/queues");
            } else {
                this.queuesUrl = baseUri.resolve("/queues");
            }
        } catch (URISyntaxException uriSyntaxException) {
            // A URL that is not a valid URI makes construction fail with an unchecked exception.
            throw new RuntimeException(uriSyntaxException);
        }
    }

    public Collection<Destination> getDestinations() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) queuesUrl.toURL().openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Basic " + token);
            int responseCode = connection.getResponseCode();
            // For a status outside 200 to 300, the server's message is logged and control falls
            // through to the empty list.
            if (responseCode < 200 || responseCode > 300) {
                logger.error("Failed to retrieve broker destinations: " + connection.getResponseMessage());
            } else {
                return Arrays.stream(om.readValue(connection.getInputStream(), QueueDetails[].class))
                    .map(toDestination)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            }
        } catch (IOException exception) {
            logger.error("Failed to retrieve broker destinations", exception);
        } finally {
            if (connection != null) {
                try {
                    // The response stream is closed before disconnecting. An IOException here is
                    // ignored so it cannot replace the value already returned.
                    connection.getInputStream().close();
                } catch (IOException ioException) {
                    // ignored
                }
                connection.disconnect();
            }
        }
        return ImmutableList.of();
    }
}
