package io.toro.integrate.core.broker;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * An interface that allows for the discovery and messaging to various destinations.
 */
public interface BrokerApi {
  /**
   * Fetches a list of destinations.
   *
   * @return A list of destinations.
   */
  default List<Destination> getDestinations() {
    // A page size of Integer.MAX_VALUE asks for every destination in one page. getContent then
    // drops the paging metadata such as the total count.
    return getDestinations(Pageable.create(0, Integer.MAX_VALUE)).getContent();
  }

  /**
   * Fetches a page of destinations.
   *
   * @param pageable The pagination details for the request.
   * @return A page of destinations.
   */
  default Page<Destination> getDestinations(final Pageable pageable) {
    // An empty search param means the request applies no name or type filter.
    return getDestinations(DestinationSearchParam.builder().build(), pageable);
  }

  /**
   * Fetches a page of destinations.
   *
   * @param searchParam The search criteria for the destinations.
   * @param pageable The pagination details for the request.
   * @return A page of destinations.
   */
  Page<Destination> getDestinations(final DestinationSearchParam searchParam,
      final Pageable pageable);

  /**
   * Async operation to fetch a list of destinations.
   *
   * @return A list of destinations.
   */
  default CompletableFuture<List<Destination>> getDestinationsAsync() {
    // This is the async form of the all-in-one-page request above, and it also keeps only the
    // content.
    return getDestinationsAsync(Pageable.create(0, Integer.MAX_VALUE))
        .thenApply(Page::getContent);
  }

  /**
   * Async operation to fetch a page of destinations.
   *
   * @param pageable The pagination details for the request.
   * @return A page of destinations.
   */
  default CompletableFuture<Page<Destination>> getDestinationsAsync(final Pageable pageable) {
    return getDestinationsAsync(DestinationSearchParam.builder().build(), pageable);
  }

  /**
   * Async operation to fetch a page of destinations.
   *
   * @param searchParam The search criteria for the destinations.
   * @param pageable The pagination details for the request.
   * @return A page of destinations.
   */
  default CompletableFuture<Page<Destination>> getDestinationsAsync(
      final DestinationSearchParam searchParam,
      final Pageable pageable) {
    // This runs the blocking getDestinations on the common ForkJoinPool. Anything it throws
    // becomes an exceptional completion wrapped in CompletionException.
    return CompletableFuture.supplyAsync(() -> getDestinations(searchParam, pageable));
  }

  /**
   * Fetches the destination using its qualified name.
   *
   * @param qualifiedName The qualified name of the destination.
   * @return The destination.
   */
  Optional<Destination> getDestination(final String qualifiedName);

  /**
   * Async operation to fetches the destination using its qualified name.
   *
   * @param qualifiedName The qualified name of the destination.
   * @return The destination.
   */
  default CompletableFuture<Optional<Destination>> getDestinationAsync(final String qualifiedName) {
    // The blocking lookup runs on the common ForkJoinPool.
    return CompletableFuture.supplyAsync(() -> getDestination(qualifiedName));
  }

  /**
   * Sends a string to the specified destination.
   *
   * @param destination The destination.
   * @param message The message to be sent.
   */
  void sendString(final Destination destination, final String message);

  /**
   * Async operation to sends a string to the specified destination.
   *
   * @param destination The destination.
   * @param message The message to be sent.
   */
  default CompletableFuture<Void> sendStringAsync(final Destination destination,
      final String message) {
    // Returning null adapts the void send to CompletableFuture<Void>.
    return CompletableFuture.supplyAsync(() -> {
      sendString(destination, message);
      return null;
    });
  }

  /**
   * Sends a binary to the specified destination.
   *
   * @param destination The destination.
   * @param message The message to be sent.
   */
  void sendBytes(final Destination destination, final byte[] message);

  /**
   * Async operation to send a binary to the specified destination.
   *
   * @param destination The destination.
   * @param message The message to be sent.
   */
  default CompletableFuture<Void> sendBytesAsync(final Destination destination,
      final byte[] message) {
    return CompletableFuture.supplyAsync(() -> {
      sendBytes(destination, message);
      return null;
    });
  }

  /**
   * Sends an object to the specified destination without a mime type.
   *
   * @param destination The destination.
   * @param inputStream The object input stream.
   */
  default void sendObject(final Destination destination, InputStream inputStream) {
    // A null media type means the object is sent without a declared content type.
    sendObject(destination, inputStream, null);
  }

  /**
   * Sends an object to the specified destination.
   *
   * @param destination The destination.
   * @param inputStream The object input stream.
   * @param mediaType The mime type of the object.
   */
  void sendObject(final Destination destination, InputStream inputStream, String mediaType);

  /**
   * Async operation to send an object to the specified destination without a mime type.
   *
   * @param destination The destination.
   * @param inputStream The object input stream.
   */
  default CompletableFuture<Void> sendObjectAsync(final Destination destination,
      InputStream inputStream) {
    return sendObjectAsync(destination, inputStream, null);
  }

  /**
   * Async operation to send an object to the specified destination.
   *
   * @param destination The destination.
   * @param inputStream The object input stream.
   * @param mediaType The mime type of the object.
   */
  default CompletableFuture<Void> sendObjectAsync(final Destination destination,
      InputStream inputStream,
      String mediaType) {
    // The stream is read on another thread, so the caller must keep it open until the future
    // completes.
    return CompletableFuture.supplyAsync(() -> {
      sendObject(destination, inputStream, mediaType);
      return null;
    });
  }
}
