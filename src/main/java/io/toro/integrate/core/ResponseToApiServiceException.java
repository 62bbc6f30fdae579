/*
 * Turns a failed Retrofit response, or the throwable from a call that produced none, into an
 * ApiServiceException for the caller to throw. apply reads the JSON error body into a map and
 * picks the exception type and message from the status code and known keys. On a 401 it also posts
 * a CredentialsRejectedEvent on the shared EventBus. An absent or unparseable body falls back to a
 * fixed message built by defaultApiException.
 */
package io.toro.integrate.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import okhttp3.ResponseBody;

import retrofit2.Response;

final class ResponseToApiServiceException implements BiFunction<Response, Throwable, ApiServiceException> {
    private final ObjectMapper objectMapper;
    private final EventBus eventBus;

    ResponseToApiServiceException(final ObjectMapper objectMapper, final EventBus eventBus) {
        this.objectMapper = Preconditions.checkNotNull(objectMapper, "null objectMapper");
        this.eventBus = Preconditions.checkNotNull(eventBus, "null eventBus");
    }

    /**
     * With a null response the exception is thrown, not returned, using the throwable's message or
     * a fixed text when that message is null or empty. Otherwise the response must be
     * unsuccessful, else Preconditions raises IllegalArgumentException.
     */
    @Override
    public ApiServiceException apply(final Response response, final Throwable originalEx) {
        if (response == null) {
            final String message = Strings.isNullOrEmpty(originalEx.getMessage()) ? "Unable to parse from null response" : originalEx.getMessage();
            throw new ApiServiceException(message, originalEx);
        }

        Preconditions.checkArgument(!response.isSuccessful(), "No exception can be constructed from a successful response");

        final ResponseBody body = response.errorBody();
        if (body == null) {
            return defaultApiException(response);
        } else {
            // try-with-resources closes the body stream whether parsing succeeds or fails; a read
            // or JSON error goes to the IOException handler below.
            try (final InputStream is = body.byteStream()) {
                final Map<String, Object> payload = objectMapper.readValue(is, Map.class);
                final int code = response.code();

                // For 401 the description starts as a fixed text, is replaced by error_description
                // if present and then by message if present, so message wins when both keys exist.
                if (code == 401) {
                    // credentials was rejected, send event
                    String description = "Credentials was rejected by server";
                    if (payload.containsKey("error_description")) {
                        description = (String) payload.get("error_description");
                    }
                    if (payload.containsKey("message")) {
                        description = (String) payload.get("message");
                    }

                    final AuthenticationException ex = new AuthenticationException(description, originalEx);
                    // The event wraps the same exception that is returned, so subscribers and the
                    // caller see one object.
                    eventBus.post(new CredentialsRejectedEvent(ex));

                    return ex;

                } else if (payload.containsKey("message")) {
                    // if the payload contains a message, use that as primary message
                    final StringBuilder message = new StringBuilder();
                    // Example: a 400 body {"message":"Bad input","errorMessages":["a","b"]} gives
                    // "Bad input", then a tab-indented line each for "a" and "b", and the final
                    // return appends " (400)".
                    message.append((String) payload.get("message")).append(System.lineSeparator());

                    // add error messages to message
                    if (payload.containsKey("errorMessages")) {
                        final List<String> errorMessages = (List<String>) payload.getOrDefault("errorMessages", Collections.emptyList());
                        for (String errorMessage : errorMessages) {
                            message.append("\t").append(errorMessage).append(System.lineSeparator());
                        }
                    }

                    // add any field errors if present
                    if (payload.containsKey("fieldErrors")) {
                        final Map<String, Collection<String>> fieldErrors = (Map<String, Collection<String>>) payload.getOrDefault("fieldErrors", Collections.emptyMap());
                        // generate error messages for each field
                        for (Map.Entry<String, Collection<String>> entry : fieldErrors.entrySet()) {
                            message.append(entry.getKey());
                            for (String details : entry.getValue()) {
                                message.append("\t").append(details).append(System.lineSeparator());
                            }
                        }
                    }

                    // add the error description of a nested payload, if any
                    if (payload.containsKey("payload")) {
                        // Only a nested object under payload is examined; its error_description is
                        // appended with no line separator, just before the status suffix.
                        final Object payloadObject = payload.get("payload");
                        if (payloadObject instanceof Map) {
                            final Map<?, ?> payloadMap = (Map) payloadObject;
                            if (payloadMap.containsKey("error_description")) {
                                final String errorDescription = (String) payloadMap.get("error_description");
                                message.append(errorDescription);
                            }
                        }
                    }

                    // if this is a 404 response, generate a resource not found exception
                    if (code == 404) {
                        // A 404 with a message yields the ResourceNotFoundException subtype; every
                        // other status with a message yields the base type.
                        return new ResourceNotFoundException(message.toString() + " (" + code + ")", originalEx);
                    }

                    return new ApiServiceException(message.toString() + " (" + code + ")", originalEx);

                } else {
                    // generate exception with content of payload
                    return new ApiServiceException(payload.toString(), originalEx);
                }

            } catch (IOException ioEx) {
                // A parse failure is reported like a missing body, with the IOException as cause
                // instead of originalEx.
                return defaultApiException(response, ioEx);
            }
        }
    }

    private ApiServiceException defaultApiException(final Response response) {
        return defaultApiException(response, null);
    }

    /**
     * Both fallbacks share this text, e.g. "API call returned 503, with no body", and map 404 to
     * ResourceNotFoundException; the cause is null when the body was absent.
     */
    private ApiServiceException defaultApiException(final Response response, final Throwable cause) {
        final String message = "API call returned " + response.code() + ", with no body";
        if (response.code() == 404) {
            return new ResourceNotFoundException(message, cause);
        } else {
            return new ApiServiceException(message, cause);
        }
    }
}
