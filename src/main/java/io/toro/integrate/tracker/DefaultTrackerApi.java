/*
 * Wraps a Retrofit-generated client for the tracker REST endpoints as a TrackerApi. Each async
 * method sends one request and turns a missing or unsuccessful response into the exception built
 * by exceptionParser. Each blocking method calls get() on the matching async future. Getters turn
 * failures into empty results, while save, delete, resubmit and geoip initialisation rethrow them.
 * Search hits and a fetched document's states are wrapped in cglib subclass proxies. These proxies
 * fetch the full document, or stream a state's content, only when the matching accessor is called.
 */
package io.toro.integrate.tracker;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Throwables.throwIfInstanceOf;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;

import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.ByteStreams;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.ResourceNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Month;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;

import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultTrackerApi implements TrackerApi {
    private static final Logger logger = LoggerFactory.getLogger(DefaultTrackerApi.class);

    /**
     * Created once in the constructor; every request goes through this proxy, and the inner
     * interceptors reach it through the enclosing instance.
     */
    private final HttpTrackerApi api;
    /**
     * Called with the response, or null when the request itself failed, and the throwable, or null
     * when the server answered with an error status; the result is thrown from each handle stage.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    public DefaultTrackerApi(Retrofit retrofit, BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        checkNotNull(retrofit, "null retrofit");
        // The Retrofit instance must be able to adapt calls to CompletableFuture and convert every
        // body type declared on HttpTrackerApi.
        this.api = retrofit.create(HttpTrackerApi.class);
        this.exceptionParser = checkNotNull(exceptionParser, "null exception parser");
    }

    @Override public Page<Document.Type> getDocumentTypes(DocumentTypeSearchParam param, Pageable pageable) {
        try {
             // Blocks the caller; any failure is only logged at debug level and yields an empty
             // page.
             return getDocumentTypesAsync(param, pageable).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to document types from server", e);
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<Document.Type>> getDocumentTypesAsync(DocumentTypeSearchParam param, Pageable pageable) {
        // Only the name and the page number and size reach the server, as the query parameters
        // name, page and size.
        return api.getDocumentTypes(param.name(), pageable.getPageNumber(), pageable.getPageSize())
                .handle((response, ex) -> {
                    // A null response means the request never got an answer; an unsuccessful one
                    // carries an error status, and both cases go to the parser.
                    if (response != null && response.isSuccessful()) {
                        PaginatedDocumentType page = response.body();
                        return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
                    }
                    // Throwing inside handle completes the future exceptionally, so get() later
                    // throws an ExecutionException whose cause is the parser's exception.
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override public Optional<Document.Type> getDocumentType(String id) {
        try {
            Document.Type type = getDocumentTypeAsync(id).get();
            // ofNullable covers a successful response with an empty body.
            return Optional.ofNullable(type);
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch thread '{}' from server", id, ex);
            return Optional.empty();
        }
    }

    @Override
    public CompletableFuture<Document.Type> getDocumentTypeAsync(String id) {
        return api.getDocumentType(id).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override public Document.Type saveDocumentType(Document.Type type) {
        try {
            return saveDocumentTypeAsync(type).get();
        } catch (InterruptedException e) {
            throw new ApiServiceException("Failed to save type '" + type + "' because the request was interrupted", e);
        } catch (ExecutionException e) {
            // Rethrows the parser's ApiServiceException unchanged, so callers see the
            // server-derived error instead of a wrapper.
            if (e.getCause() != null) throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            Throwable cause = Throwables.getRootCause(e);
            // Any other cause is wrapped, with the deepest cause's message added to the text.
            throw new ApiServiceException("Failed to save document type '" + type + "' (" + cause.getMessage() + ")", e);
        }
    }

    @Override public CompletableFuture<Document.Type> saveDocumentTypeAsync(Document.Type type) {
        return api.saveDocumentType(type).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override public boolean deleteDocumentType(String id) {
        try {
            return deleteDocumentTypeAsync(id).get();
        } catch (InterruptedException ex) {
            logger.debug("Delete request for document type '{}' was interrupted", id, ex);
            return false;
        } catch (ExecutionException e) {
            Throwable cause = Throwables.getRootCause(e);
            // A missing type counts as not deleted, so deleting an unknown id returns false
            // instead of throwing.
            if (cause instanceof ResourceNotFoundException) return false;

            // Any other ApiServiceException from the parser propagates as is.
            throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            throw new ApiServiceException("Failed to delete document type '" + id + "' (" + cause.getMessage() + ")", e);
        }
    }

    @Override public CompletableFuture<Boolean> deleteDocumentTypeAsync(String id) {
        return api.deleteDocumentType(id).handle((response, ex) -> {
            // Any successful status yields TRUE and the response body is ignored.
            if (response != null && response.isSuccessful()) return Boolean.TRUE;
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override public DocumentSearchResult getDocuments(SearchParam param) {
        try {
            return getDocumentsAsync(param).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to get document from server", e);
            // Search failures never propagate from the blocking call and come back as an empty
            // result.
            return DocumentSearchResult.empty();
        }
    }

    @Override public CompletableFuture<DocumentSearchResult> getDocumentsAsync(SearchParam param) {
        // Fails with IllegalArgumentException before any request is sent.
        checkArgument(param != null, "null search param");

        return api.getDocuments(param.query(),
                param.internalIds(),
                param.externalIds(),
                param.documentTypeIds(),
                param.stateNames(),
                param.senderIds(),
                param.receiverIds(),
                param.years(),
                param.days(),
                param.months().stream().map(Month::getValue).collect(toList()),
                param.usernames(),
                param.startDate(),
                param.endDate(),
                param.page(),
                param.pageSize()
        )
        .handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        })
        .thenApply(paged -> {
            // Runs only when the request succeeded; a failure from handle skips this stage.
            PaginatedDocument documentPage = paged.documents();
            List<Document> documents = documentPage.items().stream().map(document -> {
                // Enhancer.create() subclasses Document through its no-argument constructor, so
                // Document must stay non-final and keep that constructor reachable.
                Enhancer enhancer = new Enhancer();
                enhancer.setSuperclass(Document.class);
                // Each proxy delegates to its own search hit until logs, properties or states is
                // first called.
                enhancer.setCallback(new PopulateDocument(document));
                return (Document)enhancer.create();
            }).collect(toList());

            // toBuilder keeps the page metadata and replaces only the items with the proxies.
            documentPage = documentPage.toBuilder().items(documents).build();
            // Facets from the server are passed through unchanged.
            return DocumentSearchResult.create(documentPage, paged.facets());
        });


    }

    @Override public Optional<Document> getDocument(String internalId) {
        try {
            Document document = getDocumentAsync(internalId).get();
            return Optional.ofNullable(document);
        } catch (InterruptedException | ExecutionException e) {
            // Any failure, including a missing document, becomes Optional.empty().
            logger.debug("Unable to fetch document {} from server", internalId, e);
            return Optional.empty();
        }
    }

    @Override
    public CompletableFuture<Document> getDocumentAsync(String internalId) {
        return api.getDocument(internalId)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) return response.body();
                    throw exceptionParser.apply(response, ex);
                })
                .thenApply(document -> {
                    // Each state is wrapped so that writeContent streams that state's content,
                    // keyed by the document's internal id and the state id.
                    Set<Document.State> states = document.states().stream().map(state -> {
                        Enhancer enhancer = new Enhancer();
                        enhancer.setSuperclass(Document.State.class);
                        enhancer.setCallback(new WriteContentInterceptor(document.internalId(), state));
                        return (Document.State)enhancer.create();
                    }).collect(toSet());

                    // The document keeps every other field and gets the proxied states.
                    return document.toBuilder().states(states).build();
                });
    }

    @Override public Document resubmitDocument(Document document, Document.State state) {
        try {
            return resubmitDocumentAsync(document, state).get();
        } catch (InterruptedException|ExecutionException ex) {
            // An InterruptedException has no cause, so it skips the rethrow and is wrapped with
            // its own message.
            if (ex.getCause() != null) throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = Throwables.getRootCause(ex);
            throw new ApiServiceException("Failed to resubmit document (" + cause.getMessage() + ")", ex);
        }
    }

    @Override public CompletableFuture<Document> resubmitDocumentAsync(Document document, Document.State state) {
        // Only the document's internal id and the chosen state's id are sent, and the server's
        // copy of the document is returned.
        return api.resubmitDocument(document.internalId(), state.id())
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    }
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override public boolean hasGeoIp() {
        try {
            return api.hasGeoIp().handle((response, ex) -> {
                if (response != null && response.isSuccessful()) {
                    Map<String, Boolean> body = response.body();
                    // Reads the "initialized" entry of the JSON object the server returns.
                    return body.get("initialized");
                }
                throw exceptionParser.apply(response, ex);
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            // Any failure, including an unreachable server, is reported as no geoip support.
            logger.debug("Unable determine whether server supports geoip", e);
            return false;
        }
    }

    @Override public void initializeGeoIp() {
        try {
            initializeGeoIpAsync().get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            Throwable cause = Throwables.getRootCause(ex);
            throw new ApiServiceException("Failed to initialize geoip (" + cause.getMessage() + ")", ex);
        }
    }

    @Override public CompletableFuture<Void> initializeGeoIpAsync() {
        return api.initializeGeoIp().handle((response, ex) -> {
            // Completes with null because the Void future carries no value.
            if (response != null && response.isSuccessful()) return null;
            throw exceptionParser.apply(response, ex);
        });
    }

    /**
     * Lazily swaps a search hit for the fully fetched document the first time one of the detail
     * accessors is called.
     */
    private class PopulateDocument implements MethodInterceptor {
        /**
         * Only these accessor names trigger the fetch; every other method goes straight to the
         * current delegate.
         */
        private final Set<String> methodNames;
        /**
         * Set only after a successful fetch, so a failed fetch is tried again on the next matching
         * call.
         */
        private final AtomicBoolean populated;

        /**
         * Replaced by the result of getDocument, whose states are already wrapped by
         * WriteContentInterceptor.
         */
        private Document document;

        PopulateDocument(Document document) {
            this.document = document;
            this.methodNames = ImmutableSet.of("logs", "properties", "states");
            this.populated = new AtomicBoolean(false);
        }

        @Override
        public Object intercept(Object o, Method method, Object[] arguments, MethodProxy proxy) throws Throwable {
            if (methodNames.contains(method.getName()) && !populated.get()) {
                // getDocument hides failures as empty, so any fetch error surfaces here as
                // IllegalStateException inside the accessor call, and the next call fetches again.
                document = getDocument(document.internalId())
                        .orElseThrow(() -> new IllegalStateException("Document " + document.internalId()  + " suddenly became unavailable"));
                // From here on every method, including ones outside methodNames, is answered by
                // the fetched document.
                populated.set(true);
                // Spring's cglib defines the proxy beside its class with no opened java.lang on Java 17; the
                // delegate is called by reflection, since a FastClass for Object's own methods can't be defined.
                return method.invoke(document, arguments);
            }

            // Before population this is the search hit, afterwards the fetched document.
            return method.invoke(document, arguments);
        }
    }

    /**
     * Turns writeContent(OutputStream) on a state into a blocking download of that state's content
     * from the server.
     */
    private class WriteContentInterceptor implements MethodInterceptor {

        private final String internalId;
        private final Document.State delegate;

        private WriteContentInterceptor(String internalId, Document.State delegate) {
            this.internalId = internalId;
            this.delegate = delegate;
        }

        @Override
        public Object intercept(Object o, Method method, Object[] objects, MethodProxy methodProxy) throws Throwable {
            // Matching is by name and argument count only, so any one-argument method named
            // writeContent is taken over.
            if (method.getName().equals("writeContent") && objects.length == 1) {
                if (!(objects[0] instanceof OutputStream)) {
                    // An AssertionError rather than an exception, so ordinary catch blocks for
                    // Exception do not trap it.
                    throw new AssertionError("Expecting an argument of type OutputStream");
                }

                try {
                    // get() below blocks until the copy finishes, so writeContent returns only
                    // after the content has been written.
                    api.getDocumentStateContent(internalId, delegate.id())
                            .handle((response, ex) -> {
                                if (response != null && response.isSuccessful()) return response.body();
                                throw exceptionParser.apply(response, ex);
                            })
                            .thenAccept(body -> {
                                OutputStream os = (OutputStream)objects[0];
                                // A null body writes nothing and leaves the stream untouched.
                                if (body == null) return;

                                // Only the response stream is closed here; the caller's
                                // OutputStream stays open and is owned by the caller.
                                try(InputStream is = body.byteStream()) {
                                    ByteStreams.copy(is, os);
                                } catch (IOException e) {
                                    // The IOException is kept as a cause so the catch below can
                                    // find it in the chain.
                                    throw new CompletionException("Failed to write content to output stream", e);
                                }
                            })
                            .get();
                } catch(ExecutionException ex) {
                    Throwable ioEx;
                    // Walks the cause chain to the first IOException; for an ExecutionException
                    // caused by an IOException, that IOException is what gets thrown.
                    for(ioEx = ex; ioEx != null && !(ioEx instanceof IOException); ioEx = ioEx.getCause()) {
                        // nothing to do here
                    }
                    // With no IOException in the chain, the ExecutionException itself propagates,
                    // carrying the parser's exception as its cause.
                    throw ioEx != null ? ioEx : ex;
                }
            } else {
                // Every other call goes to the original state unchanged.
                return method.invoke(delegate, objects);
            }

            // writeContent produces no value, so the proxy returns null.
            return null;
        }
    }

}
