package io.toro.integrate.core.invocation;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;

import java.util.concurrent.CompletableFuture;

/**
 * Blocking API for service groups with asynchronous defaults built on top of it.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public interface InvocableServiceApi {

    //-------- Constants ----------------------------------------------------------------------------------------------

    Pageable DEFAULT_PAGEABLE = Pageable.create(0, 20);

    //-------- Methods ------------------------------------------------------------------------------------------------

    /**
     * Get service groups of the specified {@code packageName}.
     *
     * @param packageName Name of the package to use
     * @return A paged instance of service groups which results from the specified {@code packageName} search.
     */
    default Page<ServiceGroup> getServiceGroups(String packageName) {
        // A search param with both values null applies no name or type filter; the first page of
        // 20 is used.
        return getServiceGroups(packageName, ServiceGroupSearchParam.create(null, null), DEFAULT_PAGEABLE);
    }

    /**
     * Get service groups of the specified {@code packageName}.
     *
     * @param packageName Name of the package to use
     * @param pageable    page params
     * @return A paged instance of service groups which results from the specified {@code packageName} search.
     */
    default Page<ServiceGroup> getServiceGroups(String packageName, Pageable pageable) {
        // Same unfiltered search, but with the caller's paging.
        return getServiceGroups(packageName, ServiceGroupSearchParam.create(null, null), pageable);
    }

    /**
     * Find {@link ServiceGroup service groups} that matches the specified search parameters. <br><br>
     * <p>
     * This is the primary method for performing a service group search. Other overloaded methods simply delegate to
     * this method.
     *
     * @param packageName the name of the package to use in this search
     * @param searchParam non-null instance containing search parameters
     * @param page        page request containing paging information
     * @return the result of the search that matches the specified {@code searchParam}.
     */
    Page<ServiceGroup> getServiceGroups(String packageName, ServiceGroupSearchParam searchParam, Pageable page);

    //-------- Asynchronous APIs  -------------------------------------------------------------------------------------

    default CompletableFuture<Page<ServiceGroup>> getServiceGroupsAsync(String packageName) {
        // Asynchronous overloads mirror the synchronous ones and funnel into the three-argument
        // form.
        return getServiceGroupsAsync(packageName, ServiceGroupSearchParam.create(null, null), DEFAULT_PAGEABLE);
    }

    default CompletableFuture<Page<ServiceGroup>> getServiceGroupsAsync(String packageName, Pageable pageable) {
        return getServiceGroupsAsync(packageName, ServiceGroupSearchParam.create(null, null), pageable);
    }

    default CompletableFuture<Page<ServiceGroup>> getServiceGroupsAsync(
            String packageName, ServiceGroupSearchParam searchParam, Pageable page) {
        // Runs the blocking search on the common ForkJoinPool; implementations with a native
        // asynchronous client override this.
        return CompletableFuture.supplyAsync(() -> getServiceGroups(packageName, searchParam, page));
    }

    //-------- Service Group ACL Methods ------------------------------------------------------------------------------

    /**
     * Get the {@link AccessControl access-control} instance associated with the specified {@code serviceGroup}.
     *
     * @param serviceGroup the service group for which to look up the access control
     * @return the access control of the service group
     * @throws ApiServiceException thrown if the request was unsuccessful
     */
    AccessControl getAccessControl(ServiceGroup serviceGroup) throws ApiServiceException;

    /** Returns {@link #getAccessControl(ServiceGroup) getAccessControl(serviceGroup)} at some later time. */
    default CompletableFuture<AccessControl> getAccessControlAsync(ServiceGroup serviceGroup) {
        // ApiServiceException thrown by getAccessControl completes the future exceptionally,
        // wrapped in CompletionException.
        return CompletableFuture.supplyAsync(() -> getAccessControl(serviceGroup));
    }

    /**
     * Save an updated {@link AccessControl access-control} object.
     *
     * @param serviceGroup the owner (service group) that holds the {@code accessControl} applied to
     * @param accessControl the access control to be saved
     * @return the saved access control
     * @throws ApiServiceException thrown if the request was unsuccessful
     */
    AccessControl saveAccessControl(ServiceGroup serviceGroup, AccessControl accessControl) throws ApiServiceException;

    /** @see #saveAccessControl(ServiceGroup, AccessControl) */
    default CompletableFuture<AccessControl> saveAccessControlAsync(ServiceGroup serviceGroup,
                                                                    AccessControl accessControl) {
        // Failures surface as an exceptionally completed future rather than a thrown exception.
        return CompletableFuture.supplyAsync(() -> saveAccessControl(serviceGroup, accessControl));
    }
}
