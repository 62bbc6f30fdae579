/*
 * Implements the endpoint operations against a remote HTTP service, reached through a
 * Retrofit-generated client, and also reads and writes endpoint lists as XML. Each blocking method
 * waits on its asynchronous counterpart. Each asynchronous method turns a successful response into
 * a result; for anything else it throws the exception built by the injected parser inside handle,
 * so the future completes exceptionally. Save and validate first look the endpoint up to build the
 * request payload, and start and stop fetch the endpoint again after the call to confirm its
 * status. The XML mapper is configured once in the constructor and shared by export, write and
 * read.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.collect.Sets;
import com.google.common.io.ByteStreams;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.ResourceNotFoundException;
import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.jackson.ModelsJacksonModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultEndpointApi implements EndpointApi {

  /**
   * Named after the interface, so log output appears under EndpointApi rather than under this
   * class.
   */
  private static final Logger logger = LoggerFactory.getLogger(EndpointApi.class);
  private final HttpEndpointApi api;
  /**
   * Maps a failed call to the exception to throw. It receives the response, which is null when the
   * call itself failed, and the failure, which is null when a response arrived but was not
   * successful.
   */
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
  /**
   * Carries the models Jackson module registered in the constructor, so the same configuration
   * applies to both writing and reading endpoint XML.
   */
  private final XmlMapper xmlMapper;

  public DefaultEndpointApi(Retrofit retrofit,
      BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    // Checked before create so that a missing Retrofit fails with this message instead of a bare
    // NullPointerException from the create call.
    Preconditions.checkNotNull(retrofit, "retrofit can't be null");
    this.api = retrofit.create(HttpEndpointApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    JacksonXmlModule xmlModule = new JacksonXmlModule();
    this.xmlMapper = new XmlMapper(xmlModule);
    xmlMapper.registerModule(new ModelsJacksonModule());
  }

  /**
   * Blocks on the asynchronous fetch and reports any failure, including not-found and
   * interruption, only as an empty Optional with a debug log, so callers cannot tell a missing
   * endpoint from a failed request.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends Endpoint> Optional<T> getEndpoint(String packageName, String name) {
    try {
      return Optional.ofNullable(this.<T>getEndpointAsync(packageName, name).get());
    } catch (InterruptedException e) {
      logger.debug("Fetch endpoint {}/{} was interrupted", packageName, name);
      return Optional.empty();
    } catch (ExecutionException e) {
      logger
          .debug("Failed to fetch endpoint {} from package {}", name, packageName, e);
      return Optional.empty();
    }
  }

  /**
   * The cast to T is unchecked, so a response body of a different Endpoint subtype is not rejected
   * here.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends Endpoint> CompletableFuture<T> getEndpointAsync(String packageName,
      String name) {
    return api.getEndpoint(packageName, name)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return (T) response.body();
          } else {
            // Throwing from handle completes the returned future exceptionally. get() then reports
            // this exception as the cause of its ExecutionException, which the blocking methods
            // rely on when they inspect or rethrow the cause.
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Like getEndpoint, this turns interruption or failure into an empty page with a debug log
   * instead of throwing.
   */
  @Override
  public Page<Endpoint> getEndpoints(String packageName, EndpointSearchParam param,
      Pageable pageable) {
    try {
      return getEndpointsAsync(packageName, param, pageable).get();
    } catch (InterruptedException e) {
      logger.debug("Fetch endpoints from package {} was interrupted", packageName, e);
      return Page.empty();
    } catch (ExecutionException e) {
      logger
          .debug("Failed to fetch endpoints for package {}", packageName, e);
      return Page.empty();
    }
  }

  @Override
  public CompletableFuture<Page<Endpoint>> getEndpointsAsync(String packageName,
      EndpointSearchParam param, Pageable pageable) {
    // The page number and size from pageable, plus the search type and name, are passed to the
    // HTTP call. The server's paginated body is then rebuilt as a DefaultPage with its items,
    // paging and total count.
    return api.getEndpoints(packageName, pageable.getPageNumber(),
        pageable.getPageSize(), param.typeAsString(), param.name())
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            PaginatedEndpoint page = response.body();
            return new DefaultPage<>(page.items(), page.toPageable(),
                page.totalResults());
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Unlike the lookups, log failures are thrown. An ExecutionException is wrapped with its root
   * cause, so an ApiServiceException from the parser or from copying becomes the cause of a new
   * one.
   */
  @Override
  public void writeEndpointLogs(String packageName, String endpointName,
      OutputStream outputStream) {
    try {
      writeEndpointLogsAsync(packageName, endpointName, outputStream).get();
    } catch (InterruptedException e) {
      throw new ApiServiceException(
          "Request to fetch logs of '" + packageName + "/" + endpointName + "' was interrupted", e);
    } catch (ExecutionException e) {
      throw new ApiServiceException(
          "Failed to fetch logs of '" + packageName + "/" + endpointName + "'",
          Throwables.getRootCause(e));
    }
  }

  @Override
  public CompletableFuture<Void> writeEndpointLogsAsync(String packageName, String endpointName,
      OutputStream outputStream) {
    return api.getEndpointLogs(packageName, endpointName)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            // try-with-resources closes the response body and its stream after copying.
            // outputStream is left open and unflushed, as the interface contract describes.
            try (ResponseBody body = response.body()) {
              ByteStreams.copy(body.byteStream(), outputStream);
            } catch (IOException e) {
              // Thrown inside handle, so it fails the future the same way a parser exception does.
              throw new ApiServiceException(
                  "Failed to write actual logs to output stream '" + outputStream + "'", e);
            }
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * An ApiServiceException from the failed future is rethrown unchanged, so the parser's type and
   * message reach the caller; any other cause is wrapped with the package name. Exceptions from
   * createPayload are thrown before any future exists, so they pass through unwrapped.
   */
  @Override
  public <T extends Endpoint> T saveEndpoint(String packageName, T endpoint) {
    try {
      return saveEndpointAsync(packageName, endpoint).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(
          "Request to create an endpoint under '" + packageName + "' was interrupted.", ex);
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException(
          "Unable to create endpoint for package " + packageName, ex);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends Endpoint> CompletableFuture<T> saveEndpointAsync(String packageName,
      T endpoint) {
    // The payload is built synchronously, including a blocking lookup of the existing endpoint.
    // saveEndpointAsync can therefore block and throw before it returns a future.
    Endpoint.Payload payload = createPayload(packageName, endpoint);
    return api.saveEndpoint(packageName, payload)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return (T) response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public void validateEndpoint(String packageName, Endpoint endpoint) {
    try {
      validateEndpointAsync(packageName, endpoint).get();
    } catch (InterruptedException | ExecutionException ex) {
      // Same rethrow rule as saveEndpoint. An InterruptedException normally has no cause, so it
      // falls through to the wrap below.
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("", ex);
    }
  }

  @Override
  public CompletableFuture<Void> validateEndpointAsync(String packageName, Endpoint endpoint) {
    // As in saveEndpointAsync, this blocks on the existence lookup before the validation request
    // is sent.
    Endpoint.Payload payload = createPayload(packageName, endpoint);
    return api.validateEndpoint(packageName, payload).handle((response, ex) -> {
      if (response != null && response.isSuccessful()) {
        return null;
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  /**
   * Looks the endpoint up by name to decide originalName. When the lookup finds the endpoint,
   * originalName is set to the endpoint's own name; when the lookup fails with
   * ResourceNotFoundException, originalName is left null.
   */
  private Endpoint.Payload createPayload(String packageName, Endpoint endpoint) {
    Optional<Endpoint> existing = Optional.empty();
    try {
      // ofNullable also yields empty if the fetch succeeds with a null body, which leaves
      // originalName null as well.
      existing = Optional.ofNullable(getEndpointAsync(packageName, endpoint.name()).get());
    } catch (InterruptedException e) {
      throw new ApiServiceException("Save endpoint failed because the request was interrupted", e);
    } catch (ExecutionException e) {
      if (!(e.getCause() instanceof ResourceNotFoundException)) {
        throw new ApiServiceException(
            "An exception occurred while trying to check whether endpoint '" + endpoint.name()
                + "' existed. Unexpected: " + e.getCause().getMessage(), e.getCause());
      }
    }
    // Copies only the name, type, service, enabled flag and properties from the endpoint; its
    // status and any other fields are not sent.
    return Endpoint.Payload.builder()
        .packageName(packageName)
        .name(endpoint.name())
        .originalName(existing.isPresent() ? endpoint.name() : null)
        .type(endpoint.type())
        .service(endpoint.service())
        .enabled(endpoint.enabled())
        .properties(endpoint.properties())
        .build();
  }

  /**
   * Rethrows a parser or status-check ApiServiceException unchanged. Anything else is wrapped,
   * such as the IllegalStateException raised when the endpoint cannot be fetched after the call.
   */
  @Override
  public void startEndpoint(String packageName, String endpointName) {
    try {
      startEndpointAsync(packageName, endpointName).get();
    } catch (InterruptedException | ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException(
          "Unable to start endpoint " + endpointName + " at package " + packageName, ex);
    }
  }

  @Override
  public CompletableFuture<Void> startEndpointAsync(String packageName, String endpointName) {
    // Arguments are checked before any request, so a null or empty name throws
    // IllegalArgumentException directly from this call rather than through the future.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(packageName), "packageName is required");
    Preconditions
        .checkArgument(!Strings.isNullOrEmpty(endpointName), "endpointName is required");
    return api.startEndpoint(packageName, endpointName)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            // Runs inside the completion callback and blocks on a second request. Because
            // getEndpoint turns every failure into empty, a failed re-fetch fails the future with
            // the IllegalStateException below.
            Optional<Endpoint> endpoint = getEndpoint(packageName, endpointName);
            Preconditions.checkState(endpoint.isPresent(),
                "Endpoint %s/%s was no longer reachable after start",
                packageName, endpointName);
            // STARTED_WITH_ERROR still counts as started and only logs a warning. Any status other
            // than that or STARTED fails the future; for example, an endpoint still reported as
            // STOPPED.
            if (endpoint.get().status() == Endpoint.Status.STARTED_WITH_ERROR) {
              logger.warn("Endpoint {}/{} was started, but has errors",
                  packageName, endpointName);
            } else if (endpoint.get().status() != Endpoint.Status.STARTED) {
              String message = String.format("Sent start request for endpoint %s/%s, but was still %s",
                  packageName, endpointName, endpoint.get().status());
              throw new ApiServiceException(message);
            }
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public void stopEndpoint(String packageName, String endpointName) {
    try {
      stopEndpointAsync(packageName, endpointName).get();
    } catch (InterruptedException | ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException(
          "Unable to stop endpoint " + endpointName + " at package " + packageName, ex);
    }
  }

  @Override
  public CompletableFuture<Void> stopEndpointAsync(String packageName, String endpointName) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(packageName), "packageName is required");
    Preconditions
        .checkArgument(!Strings.isNullOrEmpty(endpointName), "endpointName is required");
    return api.stopEndpoint(packageName, endpointName)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            Optional<Endpoint> endpoint = getEndpoint(packageName, endpointName);
            Preconditions.checkState(endpoint.isPresent(),
                "Endpoint %s/%s was no longer reachable after stop",
                packageName, endpointName);
            // Only STOPPED is accepted here; there is no warning-only status as there is for
            // start.
            if (endpoint.get().status() != Endpoint.Status.STOPPED) {
              String message = String.format("Sent stop request for endpoint %s/%s, but was still %s",
                  packageName, endpointName, endpoint.get().status());
              throw new ApiServiceException(message);
            }
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Interruption gets its own message. For an ExecutionException, an ApiServiceException cause is
   * rethrown unchanged and anything else is wrapped.
   */
  @Override
  public void enableEndpoint(String packageName, String endpointName) {
    try {
      enableEndpointAsync(packageName, endpointName).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(
          "Request to enable endpoint '" + endpointName + "' from package '" + packageName
              + "' was interrupted", ex);
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException(
          "Unable to enable endpoint " + endpointName + " at package " + packageName, ex);
    }
  }

  @Override
  public CompletableFuture<Void> enableEndpointAsync(String packageName, String endpointName) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(packageName), "packageName is required");
    Preconditions
        .checkArgument(!Strings.isNullOrEmpty(endpointName), "endpointName is required");
    // No status is re-checked after enabling; a successful response is enough.
    return api.enableEndpoint(packageName, endpointName)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public void disableEndpoint(String packageName, String endpointName) {
    try {
      disableEndpointAsync(packageName, endpointName).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(
          "Request to disable endpoint '" + endpointName + "' from package '" + packageName
              + "' was interrupted", ex);
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException(
          "Unable to disable endpoint " + endpointName + " at package " + packageName, ex);
    }
  }

  @Override
  public CompletableFuture<Void> disableEndpointAsync(String packageName, String endpointName) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(packageName), "packageName is required");
    Preconditions
        .checkArgument(!Strings.isNullOrEmpty(endpointName), "endpointName is required");
    return api.disableEndpoint(packageName, endpointName)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Any failure, including the parser's exception, is logged and reported as false. The
   * asynchronous form yields true on success and never false.
   */
  @Override
  public boolean deleteEndpoint(String packageName, String endpointName) {
    try {
      return deleteEndpointAsync(packageName, endpointName).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.warn("Unable to delete endpoint {} under package {}", endpointName, packageName, ex);
    }
    return false;
  }

  @Override
  public CompletableFuture<Boolean> deleteEndpointAsync(String packageName,
      String endpointName) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(packageName), "packageName is required");
    Preconditions
        .checkArgument(!Strings.isNullOrEmpty(endpointName), "endpointName is required");
    return api.deleteEndpoint(packageName, endpointName)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return true;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Failures log a warning without the exception and return an empty set, which looks the same as
   * a service that supports no endpoint types.
   */
  @Override
  public Set<Endpoint.Type> supportedEndpoints(String packageName, Service service) {
    try {
      return supportedEndpointsAsync(packageName, service).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.warn(
          "Unable to determine supported endpoints for service {} under package {}",
          service, packageName);
    }
    return Collections.emptySet();
  }

  @Override
  public CompletableFuture<Set<Endpoint.Type>> supportedEndpointsAsync(String packageName,
      Service service) {
    // The service is identified to the server only by its qualified name.
    return api.supportedEndpoints(packageName, service.qualifiedName())
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Serializes the whole collection as one XML document whose root element is named endpoints, the
   * shape that readEndpoints reads back as a list.
   */
  @Override
  public void writeEndpoints(Collection<Endpoint> endpoints, OutputStream outputStream) {
    try {
      xmlMapper.writer()
          .withRootName("endpoints")
          .writeValue(outputStream, endpoints);
    } catch (IOException e) {
      throw new ApiServiceException("Unable to write endpoints", e);
    }
  }

  /**
   * An ApiServiceException cause, such as one thrown by writeEndpoints, is rethrown unchanged.
   * Other causes are wrapped directly, not with the ExecutionException around them.
   */
  @Override
  public void exportEndpoints(String packageName, Collection<String> endpointNames,
      OutputStream outputStream) {
    try {
      exportEndpointsAsync(packageName, endpointNames, outputStream).get();
    } catch (InterruptedException e) {
      throw new ApiServiceException("Request to export endpoints was interrupted", e);
    } catch (ExecutionException e) {
      if (e.getCause() != null) {
        Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException(
          "Unable to export endpoints " + endpointNames + " from package " + packageName,
          e.getCause());
    }
  }

  @Override
  public CompletableFuture<Void> exportEndpointsAsync(String packageName,
      Collection<String> endpointNames, OutputStream outputStream) {
    // Names are copied into a HashSet for constant-time lookup. Duplicates collapse, and names
    // with no matching endpoint are dropped without error, so an unknown name simply yields fewer
    // entries.
    Set<String> names = Sets.newHashSet(endpointNames);
    // Fetches every endpoint of the package as a single page of size Integer.MAX_VALUE, then
    // filters by name on the client, keeping the server's order.
    return getEndpointsAsync(packageName)
        .thenApply(l -> l.stream().filter(e -> names.contains(e.name()))
            .collect(Collectors.toList()))
        .thenApply(endpoints -> {
          // Writing happens in a completion stage, so the ApiServiceException that writeEndpoints
          // throws on an IOException fails the returned future.
          writeEndpoints(endpoints, outputStream);
          return null;
        });
  }

  @Override
  public List<Endpoint> readEndpoints(InputStream inputStream) {
    try {
      return xmlMapper.readValue(inputStream, new TypeReference<List<Endpoint>>() {
      });
    } catch (IOException e) {
      throw new ApiServiceException("Unable to read endpoints", e);
    }
  }


}
