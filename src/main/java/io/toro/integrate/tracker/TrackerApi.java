package io.toro.integrate.tracker;

import static java.util.concurrent.CompletableFuture.supplyAsync;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Each default async method runs its blocking counterpart on the common ForkJoinPool, and each
 * default sync overload delegates to a fuller one. Implementations must override at least one of
 * each pair to avoid infinite recursion.
 */
public interface TrackerApi {

    /**
     * Returns all {@code Document.Type}'s
     *
     * @return a list of {@code Document.Type}'s
     */
    default List<Document.Type> getDocumentTypes() {
        // Asks for a single page of size Integer.MAX_VALUE, so all types arrive in one request.
        return getDocumentTypes(Pageable.create(0, Integer.MAX_VALUE)).getContent();
    }

    default Page<Document.Type> getDocumentTypes(Pageable pageable) {
        return getDocumentTypes(DocumentTypeSearchParam.empty(), pageable);
    }

    Page<Document.Type> getDocumentTypes(DocumentTypeSearchParam param, Pageable pageable);

    default CompletableFuture<List<Document.Type>> getDocumentTypesAsync() {
        return getDocumentTypesAsync(Pageable.create(0, Integer.MAX_VALUE))
                .thenApply(Page::getContent);
    }

    default CompletableFuture<Page<Document.Type>> getDocumentTypesAsync(Pageable pageable) {
        return getDocumentTypesAsync(DocumentTypeSearchParam.empty(), pageable);
    }

    /**
     * This default and the abstract getDocumentTypes(param, pageable) must not both be left to the
     * other; implementations override the sync one.
     */
    default CompletableFuture<Page<Document.Type>> getDocumentTypesAsync(DocumentTypeSearchParam param, Pageable pageable) {
        return supplyAsync(() -> getDocumentTypes(param, pageable));
    }

    /**
     * Attempts to return a  {@code Document.Type} with a matching ID
     *
     * @param id The ID of the document type
     * @return The document type, or empty if there is no such document type with the specified ID or there is
     * an error fetching the type
     */
    Optional<Document.Type> getDocumentType(String id);


    /**
     * Asynchronously fetch a document type by ID
     *
     * @param id The ID of the document type
     * @return A future containing the document type or null if it could not be fetched
     */
    default CompletableFuture<Document.Type> getDocumentTypeAsync(String id) {
        return supplyAsync(() -> getDocumentType(id).orElse(null));
    }

    Document.Type saveDocumentType(Document.Type type);
    default CompletableFuture<Document.Type> saveDocumentTypeAsync(Document.Type type) {
        return supplyAsync(() -> saveDocumentType(type));
    }

    boolean deleteDocumentType(String id);
    /**
     * This default completes with the Boolean that deleteDocumentType returned.
     */
    default CompletableFuture<Boolean> deleteDocumentTypeAsync(String id) {
        return supplyAsync(() -> deleteDocumentType(id));
    }

    default DocumentSearchResult getDocuments() {
        return getDocuments(SearchParam.builder().build());
    }

    DocumentSearchResult getDocuments(SearchParam param);



    default CompletableFuture<DocumentSearchResult> getDocumentsAsync() {
        return getDocumentsAsync(SearchParam.builder().build());
    }

    default CompletableFuture<DocumentSearchResult> getDocumentsAsync(SearchParam param) {
        return supplyAsync(() -> getDocuments(param));
    }

    Optional<Document> getDocument(String internalId);

    default CompletableFuture<Document> getDocumentAsync(String internalId) {
        // Optional.get throws NoSuchElementException when the document is absent, so the future
        // completes exceptionally instead of with null.
        return supplyAsync(() -> getDocument(internalId).get());
    }

    Document resubmitDocument(Document document, Document.State state);

    default CompletableFuture<Document> resubmitDocumentAsync(Document document, Document.State state) {
        return supplyAsync(() -> resubmitDocument(document, state));
    }

    boolean hasGeoIp();

    void initializeGeoIp();

    /**
     * The future completes with null once initialization finishes, or exceptionally with whatever
     * initializeGeoIp throws.
     */
    default CompletableFuture<Void> initializeGeoIpAsync() {
        return supplyAsync(() -> {
            initializeGeoIp();
            return null;
        });
    }
}
