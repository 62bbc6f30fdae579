/*
 * Implements SystemApi as a client of the remote integrate server's system endpoints, with
 * Retrofit generating the HttpSystemApi calls. Each async method starts one HTTP call and uses
 * handle to turn a successful response into a result, and a transport failure or unsuccessful
 * status into the exception built by exceptionParser. Sync methods block on such a future with
 * get(). Some of them rethrow failures as ApiServiceException, while others log at debug and
 * return an empty page, empty list, empty Optional or false. Thread results are wrapped in cglib
 * proxies whose one-argument printStackTrace streams the stack trace from the server into the
 * caller's stream.
 */
package io.toro.integrate.core.system;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Throwables.getRootCause;
import static com.google.common.base.Throwables.throwIfInstanceOf;
import static com.google.common.io.ByteStreams.copy;
import static java.util.concurrent.CompletableFuture.completedFuture;

import com.google.common.base.Preconditions;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.logging.PaginatedLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Systems API
 */
public class DefaultSystemApi implements SystemApi {
    private static final Logger logger = LoggerFactory.getLogger(DefaultSystemApi.class);
    /**
     * Every date parameter is sent in this year-month-day form, with the month and day zero-padded
     * to two digits.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Built once in the constructor by Retrofit and shared by every call in this class.
     */
    private final HttpSystemApi api;
    /**
     * Called from each handle stage on failure; it gets a null response when the exchange itself
     * failed, and a null throwable when the server answered with an unsuccessful status.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    /**
     * Both arguments are required; a null one fails at once with Guava's NullPointerException,
     * before any proxy is created.
     */
    public DefaultSystemApi(Retrofit retrofit, BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "null retrofit");
        this.api = retrofit.create(HttpSystemApi.class);
        this.exceptionParser = checkNotNull(exceptionParser, "null exceptionParser");
    }

    /**
     * Blocks on downloadLogsAsync until the whole body has been copied into outputStream.
     */
    @Override
    public void downloadLogs(OutputStream outputStream, LocalDate date) {
        try {
            downloadLogsAsync(outputStream, date).get();
        } catch (InterruptedException | ExecutionException ex) {
            // An ApiServiceException thrown in a handle stage reaches get() as the
            // ExecutionException's cause and is rethrown unchanged; a copy failure arrives with
            // its IOException as cause and is wrapped, as is an interrupt, whose null cause makes
            // the root cause the exception itself.
            if (ex.getCause() != null)
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException("Unable to download logs (" + cause.getMessage() + ")", ex);
        }
    }

    /**
     * Deprecated overload: tail is dropped, a warning is logged on every call, and the
     * two-argument download runs instead.
     */
    @Override
    @Deprecated
    public void downloadLogs(OutputStream outputStream, LocalDate date, int tail) {
        logger.warn("The 'downloadLogs(outputStream, date, tail)' no longer honors the " +
                "'tail' parameter. Use 'headLogs(outputStream, date, count)' to fetch the first " +
                "N lines, or 'downloadLogs(outputStream, date)' to download logs starting from " +
                "'date' up to present.");
        downloadLogs(outputStream, date);
    }

    @Override
    public CompletableFuture<Void> downloadLogsAsync(OutputStream outputStream, LocalDate date) {
        // A null date throws NullPointerException here, before any request is sent, rather than
        // failing the returned future.
        String since = DATE_FORMAT.format(date);
        return api.downloadLogs(since)
                .handle((response, ex) -> {
                    // writeLogsFromResponse returns false for a null or unsuccessful response,
                    // which falls through to the parser; an IOException during the copy escapes as
                    // a CompletionException instead.
                    if (writeLogsFromResponse(outputStream, response))
                        return null;
                    throw exceptionParser.apply(response, ex);
                });
    }

    /**
     * Deprecated async overload; tail is ignored and the warning is logged before delegating.
     */
    @Override
    @Deprecated
    public CompletableFuture<Void> downloadLogsAsync(OutputStream outputStream, LocalDate date, int tail) {
        logger.warn("The 'downloadLogs(outputStream, date, tail)' no longer honors the " +
                "'tail' parameter. Use 'headLogs(outputStream, date, count)' to fetch the first " +
                "N lines, or 'downloadLogs(outputStream, date)' to download logs starting from " +
                "'date' up to present.");
        return downloadLogsAsync(outputStream, date);
    }

    @Override
    public void headLogs(OutputStream sink, LocalDate when, int count) {
        try {
            headLogsAsync(sink, when, count).get();
        } catch (InterruptedException e) {
            throw new ApiServiceException("Request to head of logs on '" + when + "' was interrupted", e);
        } catch (ExecutionException ex) {
            if (ex.getCause() != null)
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException("Unable to download logs (" + cause.getMessage() + ")", ex);
        }
    }

    @Override
    public CompletableFuture<Void> headLogsAsync(OutputStream sink, LocalDate when, int count) {
        // Unlike downloadLogsAsync, null arguments are rejected up front with
        // IllegalArgumentException instead of NullPointerException.
        checkArgument(sink != null, "null outputStream");
        checkArgument(when != null, "null date");
        // A count of zero or less sends no request and writes nothing; for example, count -1
        // returns an already completed future holding null.
        if (count <= 0)
            return completedFuture(null);

        String day = DATE_FORMAT.format(when);
        // count is passed to the server unchanged as the n query parameter, so headLogs with count
        // 50 sends n=50.
        return api.headLogs(day, count)
                .handle((response, ex) -> {
                    if (writeLogsFromResponse(sink, response))
                        return null;
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public void tailLogs(OutputStream sink, LocalDate when, int count) {
        try {
            tailLogsAsync(sink, when, count).get();
        } catch (InterruptedException e) {
            throw new ApiServiceException("Request to tail of logs on '" + when + "' was interrupted", e);
        } catch (ExecutionException ex) {
            if (ex.getCause() != null)
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException("Unable to download logs (" + cause.getMessage() + ")", ex);
        }
    }

    /**
     * Same guards and response handling as headLogsAsync; only the endpoint differs.
     */
    @Override
    public CompletableFuture<Void> tailLogsAsync(OutputStream sink, LocalDate when, int count) {
        checkArgument(sink != null, "null outputStream");
        checkArgument(when != null, "null date");
        if (count <= 0)
            return completedFuture(null);

        String day = DATE_FORMAT.format(when);
        return api.tailLogs(day, count)
                .handle((response, ex) -> {
                    if (writeLogsFromResponse(sink, response))
                        return null;
                    throw exceptionParser.apply(response, ex);
                });
    }

    /**
     * Copies a successful body into sink and returns true; returns false for a null or
     * unsuccessful response so the caller can throw the parsed exception.
     */
    private boolean writeLogsFromResponse(OutputStream sink, Response<ResponseBody> response) {
        if (response != null && response.isSuccessful()) {
            // try-with-resources closes the body stream whether or not the copy succeeds; Guava's
            // copy leaves sink open, so the caller still owns it.
            try (InputStream is = response.body().byteStream()) {
                copy(is, sink);
                return true;
            } catch (IOException e) {
                // Thrown as a CompletionException so the future keeps it unwrapped and get()
                // reports the IOException itself as the cause.
                throw new CompletionException("Failed to write logs to output stream", e);
            }
        }
        return false;
    }

    /**
     * Any failure, including an ApiServiceException from the parser, is logged at debug and
     * becomes Page.empty(), so an error and a server with no matching loggers look the same to the
     * caller.
     */
    @Override
    public Page<io.toro.integrate.logging.Logger> getLogger(String name, Pageable pageable) {
        try {
            // name may be null, as when the interface's getLogger(Pageable) delegates here; page
            // number and size go out as page and size.
            return api.getLoggers(name, pageable.getPageNumber(), pageable.getPageSize())
                    .handle((response, ex) -> {
                        if (response != null && response.isSuccessful()) {
                            PaginatedLogger page = response.body();
                            // Rebuilds a DefaultPage from the server's items, its paging info and
                            // its total count.
                            return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
                        }
                        throw exceptionParser.apply(response, ex);
                    }).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch loggers from server", e);
        }
        return Page.empty();
    }

    /**
     * An interrupt while waiting returns null rather than throwing; execution failures are
     * rethrown or wrapped as in downloadLogs.
     */
    @Override
    public io.toro.integrate.logging.Logger saveLogger(io.toro.integrate.logging.Logger logger) {
        try {
            return saveLoggerAsync(logger).get();
        } catch (InterruptedException ex) {
            return null;
        } catch (ExecutionException ex) {
            if (ex.getCause() != null)
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException("Unable to save logger (" + cause.getMessage() + ")", ex);
        }
    }

    @Override
    public CompletableFuture<io.toro.integrate.logging.Logger> saveLoggerAsync(io.toro.integrate.logging.Logger logger) {
        return api.saveLogger(logger)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful())
                        return response.body();
                    throw exceptionParser.apply(response, ex);
                });
    }

    /**
     * Returns true only when the server answers successfully; every failure, including an
     * unsuccessful status, is logged at debug and reported as false.
     */
    @Override
    public boolean deleteLogger(String name) {
        try {
            return deleteLoggerAsync(name).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to delete logger {} from server", name, e);
        }
        return false;
    }

    @Override
    public CompletableFuture<Boolean> deleteLoggerAsync(String name) {
        // The future never completes with false: a failed delete completes it exceptionally, and
        // only the sync wrapper turns that into false.
        return api.deleteLogger(name).handle((response, ex) -> {
            if (response != null && response.isSuccessful())
                return true;
            throw exceptionParser.apply(response, ex);
        });
    }

    /**
     * A failed request yields an empty list after a debug log, never an exception.
     */
    @Override
    public Collection<String> getLogLevels() {
        try {
            return api.getLoggerLevels().handle((response, ex) -> {
                if (response != null && response.isSuccessful())
                    return response.body();
                throw exceptionParser.apply(response, ex);
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch logger levels from server", e);
        }
        return Collections.emptyList();
    }

    /**
     * Failures, including an interrupt, are logged at debug and return an empty page.
     */
    @Override
    public Page<Thread> getThreads(ThreadSearchParam param, Pageable pageable) {
        try {
            return getThreadsAsync(param, pageable).get();
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch system threads from server", ex);
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<Thread>> getThreadsAsync(ThreadSearchParam param, Pageable pageable) {
        // Each thread in the page is replaced by a proxy from createProxy, so printStackTrace on
        // it fetches the trace remotely; paging info and total come from the response.
        return api.getThreads(param.name(), param.stateAsString(),
                pageable.getPageNumber(), pageable.getPageSize())
                .handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                PaginatedThread page = response.body();
                List<Thread> threads = page.items().stream()
                        .map(this::createProxy)
                        .collect(Collectors.toList());
                return new DefaultPage<>(threads, page.toPageable(), page.totalResults());
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public Optional<Thread> getThread(Long id) {
        try {
            Thread thread = getThreadAsync(id).get();
            // A successful response with an empty body gives a null thread, since no proxy is
            // made for it. ofNullable turns that into an empty Optional.
            return Optional.ofNullable(thread);
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch thread '{}' from server", id, ex);
        }
        return Optional.empty();
    }

    @Override
    public CompletableFuture<Thread> getThreadAsync(Long id) {
        return api.getThreadById(id).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                // An empty body on success completes the future with null instead of proxying a
                // null delegate.
                return response.body() == null ? null : createProxy(response.body());
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    /**
     * Failures are rethrown or wrapped as in downloadLogs, with a shutdown-specific message.
     */
    @Override
    public void shutdown() {
        try {
            shutdownAsync().get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null)
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException("Unable to shutdown integrate (" +
                    cause.getMessage() + ")", ex);
        }
    }

    @Override
    public CompletableFuture<Void> shutdownAsync() {
        // Any successful status counts as done; the response body is ignored.
        return api.shutdown().handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return null;
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public void restart() {
        try {
            restartAsync().get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null)
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException("Unable to send restart request to integrate (" +
                    cause.getMessage() + ")", ex);
        }
    }

    /**
     * Same shape as shutdownAsync, against the restart endpoint.
     */
    @Override
    public CompletableFuture<Void> restartAsync() {
        return api.restart().handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return null;
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    /**
     * Enhancer.create builds a Thread subclass instance with the no-argument constructor and
     * routes its overridable method calls to the interceptor, which forwards them to delegate.
     */
    private Thread createProxy(Thread delegate) {
        return (Thread) Enhancer.create(Thread.class,
                new PrintThreadStackTraceInterceptor(delegate));
    }

    /**
     * A non-static inner class, so each interceptor uses the enclosing instance's api and
     * exceptionParser for the remote stack-trace request.
     */
    private class PrintThreadStackTraceInterceptor implements MethodInterceptor {
        /**
         * The thread object decoded from the server response; its id selects whose stack trace is
         * fetched.
         */
        private final Thread delegate;

        PrintThreadStackTraceInterceptor(Thread delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object intercept(Object o, Method method, Object[] arguments, MethodProxy proxy) throws Throwable {
            // Only the one-argument printStackTrace is redirected. The no-argument form, and every
            // other method, runs on the delegate (by reflection: Spring's cglib, usable on Java 17,
            // can't define a FastClass for Object's own methods).
            if (!method.getName().equals("printStackTrace") || arguments.length != 1)
                return method.invoke(delegate, arguments);
            // arguments[0] is cast to OutputStream in the later copy stage, so its type is checked
            // before any request is sent.
            if (!(arguments[0] instanceof OutputStream))
                throw new AssertionError("Expecting an argument of type OutputStream");

            try {
                // Blocks until the stack trace body has been fully copied into the caller's
                // stream, so printStackTrace returns only after the write has finished.
                api.printThreadStackTrace(delegate.id())
                        .handle((response, ex) -> {
                            if (response != null && response.isSuccessful())
                                return response.body();
                            throw exceptionParser.apply(response, ex);
                        })
                        .thenAccept(body -> {
                            OutputStream os = (OutputStream) arguments[0];
                            // A null body writes nothing and the call still returns normally.
                            if (body == null)
                                return;

                            try (InputStream is = body.byteStream()) {
                                copy(is, os);
                            } catch (IOException e) {
                                // As in writeLogsFromResponse, the CompletionException makes get()
                                // report the IOException itself as the cause.
                                throw new CompletionException("Failed to write content to output stream", e);
                            }
                        })
                        .get();  // waits for completion
                // The intercepted printStackTrace produces no value, so null is returned.
                return null;
            } catch (ExecutionException ex) {
                // Walks the cause chain for the first IOException and throws it directly; for
                // ExecutionException caused by IOException the loop stops at the second link,
                // while parser errors and other failures are thrown as the ExecutionException
                // itself.
                Throwable ioEx = ex;
                while (ioEx != null && !(ioEx instanceof IOException)){
                    ioEx = ioEx.getCause();
                }
                throw ioEx != null ? ioEx : ex;
            }
        }
    }
}
