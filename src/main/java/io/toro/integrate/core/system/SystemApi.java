package io.toro.integrate.core.system;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.logging.Logger;

import java.io.OutputStream;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * This is the client for integrate system operations. The default async methods here run their
 * blocking counterparts on the common ForkJoinPool. DefaultSystemApi overrides the async forms to
 * use non-blocking HTTP futures, and its blocking forms wait on those.
 */
public interface SystemApi {
    /**
     * Downloads all integrate logs produced in the current day.
     *
     * @param outputStream sink to receive the logs
     * @throws ApiServiceException if API invocation failed
     */
    default void downloadLogs(OutputStream outputStream) {
        // LocalDate.now() uses the system default time zone of the client, not the server's.
        downloadLogs(outputStream, LocalDate.now());
    }

    /**
     * Downloads all integrate logs produced on the specified date.
     *
     * @param outputStream sink to receive the logs
     * @param date of interest
     * @throws ApiServiceException if API invocation failed
     */
    void downloadLogs(OutputStream outputStream, LocalDate date);

    /**
     * Downloads all integrate logs produced on the specified date. The <code>tail</code>
     * argument is no longer honored.
     *
     * @param outputStream sink to receive the logs
     * @param date of interest
     * @param tail ignored
     * @throws ApiServiceException if API invocation failed
     */
    @Deprecated
    default void downloadLogs(OutputStream outputStream, LocalDate date, int tail) {
        downloadLogs(outputStream, date);
    }

    /**
     * An asynchronous form of {@link #downloadLogs(OutputStream, LocalDate, int)} that
     * does not block the calling thread and returns a {@link CompletableFuture}.
     *
     * @param outputStream sink to receive the logs
     * @param date of interest
     * @param tail ignored
     * @return a future object for tracking async status
     * @throws ApiServiceException if API invocation failed
     */
    @Deprecated
    default CompletableFuture<Void> downloadLogsAsync(OutputStream outputStream, LocalDate date, int tail) {
        // Because this runs through supplyAsync, an ApiServiceException thrown by the blocking
        // call reaches callers wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> {
            downloadLogs(outputStream, date, tail);
            return null;
        });
    }

    /**
     * An asynchronous form of {@link #downloadLogs(OutputStream, LocalDate)} that
     * does not block the calling thread and returns a {@link CompletableFuture}.
     *
     * @param outputStream sink to receive the logs
     * @param date of interest
     * @return a future object for tracking async status
     * @throws ApiServiceException if API invocation failed
     */
    default CompletableFuture<Void> downloadLogsAsync(OutputStream outputStream, LocalDate date) {
        return CompletableFuture.supplyAsync(() -> {
            downloadLogs(outputStream, date);
            return null;
        });
    }

    /**
     * An asynchronous form of {@link #downloadLogs(OutputStream)} that
     * does not block the calling thread and returns a {@link CompletableFuture}.
     *
     * @param outputStream sink to receive the logs
     * @return a future object for tracking async status
     * @throws ApiServiceException if API invocation failed
     */
    default CompletableFuture<Void> downloadLogsAsync(OutputStream outputStream) {
        return downloadLogsAsync(outputStream, LocalDate.now());
    }

    /**
     * Downloads the last <code>count</code> number lines of all integrate logs produced
     * on the specified date.
     *
     * @param sink sink to receive the logs
     * @param when of interest
     * @param count number of lines to download from the end of file (if available)
     * @throws ApiServiceException if API invocation failed
     */
    void tailLogs(OutputStream sink, LocalDate when, int count);

    /**
     * An async version of {@link #tailLogs(OutputStream, LocalDate, int)} that
     * does not block the calling thread and returns a {@link CompletableFuture}.
     *
     * @param sink sink to receive the logs
     * @param when of interest
     * @param count number of lines to download from the end of file (if available)
     * @return a future object for tracking async status
     * @throws ApiServiceException if API invocation failed
     */
    default CompletableFuture<Void> tailLogsAsync(OutputStream sink, LocalDate when, int count) {
        // This pairs with tailLogs: an implementation that overrides only one of the two, so each
        // calls the other, would recurse forever.
        return CompletableFuture.supplyAsync(() -> {
            tailLogs(sink, when, count);
            return null;
        });
    }

    /**
     * Downloads the first <code>count</code> number lines of all integrate logs produced
     * on the specified date.
     *
     * @param sink sink to receive the logs
     * @param when of interest
     * @param count number of lines to download from the start of file (if available)
     * @throws ApiServiceException if API invocation failed
     */
    void headLogs(OutputStream sink, LocalDate when, int count);

    /**
     * An async version of {@link #headLogs(OutputStream, LocalDate, int)} that
     * does not block the calling thread and returns a {@link CompletableFuture}.
     *
     * @param sink sink to receive the logs
     * @param when of interest
     * @param count number of lines to download from the start of file (if available)
     * @return a future object for tracking async status
     * @throws ApiServiceException if API invocation failed
     */
    default CompletableFuture<Void> headLogsAsync(OutputStream sink, LocalDate when, int count) {
        // The same mutual pairing as tailLogsAsync applies, so an implementation must override at
        // least one of headLogs or headLogsAsync.
        return CompletableFuture.supplyAsync(() -> {
            headLogs(sink, when, count);
            return null;
        });
    }

    /**
     * Retrieves a collection of registered loggers.
     *
     * <p>For web monitoring, pagination is best synchronized with the <code>page</code> and
     * <code>size</code> parameters.</p>
     *
     * @return a paged result of loggers fetched from the server. If an error occurs, returns
     * empty page
     */
    default Page<Logger> getLoggers() {
        // The first page holds 20 entries: page index 0 with size 20.
        return getLogger(Pageable.create(0, 20));
    }

    /**
     * Retrieves a collection of registered loggers.
     *
     * <p>For web monitoring, pagination is best synchronized with the <code>page</code> and
     * <code>size</code> parameters.</p>
     *
     * @param pageable paginator
     * @return a paged result of loggers fetched from the server. If an error occurs, returns
     * empty page
     */
    default Page<Logger> getLogger(Pageable pageable) {
        // A null name means no name filter.
        return getLogger(null, pageable);
    }

    /**
     * Retrieves a collection of registered loggers that matches search criteria.
     *
     * <p>For web monitoring, pagination is best synchronized with the <code>page</code> and
     * <code>size</code> parameters.</p>
     *
     * @param name of the logger
     * @param pageable paginator
     * @return a paged result of loggers fetched from the server. If an error occurs, returns
     * empty page
     */
    Page<Logger> getLogger(String name, Pageable pageable);

    /**
     * Persists logger configuration in integrate. If a logger with the specified name already exists,
     * it will be updated.
     *
     * @param logger to create or update
     * @return created or updated instance
     * @throws ApiServiceException if API call failed
     */
    Logger saveLogger(Logger logger);

    /**
     * An asynchronous form of {@link #saveLogger(Logger)}.
     *
     * @param logger to create or update
     * @return created or updated instance
     * @see #saveLogger(Logger)
     */
    default CompletableFuture<Logger> saveLoggerAsync(Logger logger) {
        // The result future fails with a CompletionException wrapping the ApiServiceException when
        // saving fails.
        return CompletableFuture.supplyAsync(() -> saveLogger(logger));
    }

    /**
     * Deletes logger configuration of the specified name.
     *
     * @param logger name
     * @return true if operation is successful, false otherwise
     */
    boolean deleteLogger(String logger);

    /**
     * An asynchronous form of {@link #deleteLogger(String)}
     *
     * @param name of the logger
     * @return true if operation is successful, false otherwise
     * @see #deleteLogger(String)
     */
    default CompletableFuture<Boolean> deleteLoggerAsync(String name) {
        return CompletableFuture.supplyAsync(() -> deleteLogger(name));
    }

    /**
     * Retrieves a list of supported logging levels, typically suitable for dropdown listing.
     *
     * @return collection of logging values array. If an error occurs, returns empty collection.
     */
    Collection<String> getLogLevels();

    /**
     * Retrieves a collection of system threads from integrate, where each thread
     * is instrumented to support {@link Thread#printStackTrace(OutputStream)} such
     * that the method can remotely fetch the thread stack from integrate.
     */
    default Page<Thread> getThreads() {
        // This uses the same default page as getLoggers: page 0 with 20 entries, and no search
        // filter.
        return getThreads(Pageable.create(0, 20));
    }

    /**
     * Retrieves a paged collection of system threads.
     *
     * <p>For web monitoring, pagination is best synchronized with the <code>page</code> and
     * <code>size</code> parameters.</p>
     *
     * @param pageable paginator
     * @see #getThreads()
     */
    default Page<Thread> getThreads(Pageable pageable) {
        return getThreads(ThreadSearchParam.empty(), pageable);
    }

    /**
     * Retrieves a paged collection of system threads that matches search criteria.
     *
     * <p>For web monitoring, pagination is best synchronized with the <code>page</code> and
     * <code>size</code> parameters.</p>
     *
     * @param param search parameter
     * @param pageable paginator
     * @return a paged collection
     */
    Page<Thread> getThreads(ThreadSearchParam param, Pageable pageable);

    /**
     * An asynchronous form of {@link #getThreads()}.
     */
    default CompletableFuture<Page<Thread>> getThreadsAsync() {
        return getThreadsAsync(Pageable.create(0, 20));
    }

    /**
     * An asynchronous form of {@link #getThreads(Pageable)}.
     */
    default CompletableFuture<Page<Thread>> getThreadsAsync(Pageable pageable) {
        return getThreadsAsync(ThreadSearchParam.empty(), pageable);
    }

    /**
     * An asynchronous form of {@link #getThreads(ThreadSearchParam, Pageable)}.
     */
    default CompletableFuture<Page<Thread>> getThreadsAsync(ThreadSearchParam param, Pageable pageable) {
        // getThreads and getThreadsAsync default to each other, so an implementation must override
        // at least one of them.
        return CompletableFuture.supplyAsync(() -> getThreads(param, pageable));
    }

    /**
     * Retrieves the system thread from integrate, if it exists. The returned object is
     * instrumented with an interceptor that manages {@link Thread#printStackTrace(OutputStream)}
     * such that the method can remotely fetch the thread stack from integrate.
     *
     * @param id thread identifier
     * @return a thread instance if it exists; otherwise an empty <code>Optional</code>
     */
    Optional<Thread> getThread(Long id);

    /**
     * An asynchronous form of {@link #getThread(Long)}.
     */
    default CompletableFuture<Thread> getThreadAsync(Long id) {
        // An absent thread completes the future with null rather than failing it.
        return CompletableFuture.supplyAsync(() -> getThread(id).orElse(null));
    }

    /**
     * Shuts down integrate
     */
    void shutdown();

    /**
     * An asynchronous form of {@link #shutdown()}.
     */
    default CompletableFuture<Void> shutdownAsync() {
        // Shutdown failures surface through the future as a CompletionException.
        return CompletableFuture.supplyAsync(() -> {
            shutdown();
            return null;
        });
    }

    /**
     * Requests integrate to restart
     */
    void restart();

    /**
     * An asynchronous form of {@link #restart()}.
     */
    default CompletableFuture<Void> restartAsync() {
        return CompletableFuture.supplyAsync(() -> {
            restart();
            return null;
        });
    }
}
