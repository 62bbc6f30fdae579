/*
 * Searches the service groups of a package and reads or saves a group's access control list over
 * HTTP through HttpInvocableServiceApi. Each async method maps a successful Response to its result
 * and otherwise completes exceptionally with the ApiServiceException built by the injected parser.
 * The blocking methods wait on the async ones. A failed search degrades to an empty page, while a
 * failed ACL call is rethrown as an ApiServiceException.
 */
package io.toro.integrate.core.invocation;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultInvocableServiceApi implements InvocableServiceApi {

    //-------- Fields -------------------------------------------------------------------------------------------------

    private static final Logger logger = LoggerFactory.getLogger(InvocableServiceApi.class);

    /**
     * Retrofit-generated client for the service-group and ACL calls.
     */
    private final HttpInvocableServiceApi api;
    /**
     * Turns a failed response or transport error into the exception the futures complete with.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    //-------- Constructors -------------------------------------------------------------------------------------------

    public DefaultInvocableServiceApi(Retrofit retrofit,
                                      BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "retrofit can't be null");
        this.api = retrofit.create(HttpInvocableServiceApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    }

    //-------- Methods ------------------------------------------------------------------------------------------------

    @Override
    public Page<ServiceGroup> getServiceGroups(String packageName, ServiceGroupSearchParam param, Pageable pageable) {
        try {
            return getServiceGroupsAsync(packageName, param, pageable).get();
        } catch (InterruptedException e) {
            logger.debug("Fetch service group request was interrupted", e);
            // An interrupted or failed search does not throw; the caller gets Page.empty() and the
            // cause is only logged at debug level.
            return Page.empty();
        } catch (ExecutionException e) {
            logger.debug("Failed to fetch service groups for {} using param: {}", packageName, param, e.getCause());
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<ServiceGroup>> getServiceGroupsAsync(
            String packageName, ServiceGroupSearchParam param, Pageable pageable) {
        // Each search parameter is mapped to its own query parameter, and the Pageable supplies
        // the page number and size, for example page 0 and size 20 from DEFAULT_PAGEABLE.
        return api.getServiceGroups(packageName, param.name(),
                param.typeAsString(), param.serviceName(),
                param.includeAdvanced(), param.forEndpointTypeAsString(),
                param.forMonitorRules(), param.forPackageLifecycle(),
                pageable.getPageNumber(), pageable.getPageSize())
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        final PaginatedServiceGroup page = response.body();
                        // Repackages the server's paginated body as a DefaultPage built from its
                        // items, its own paging info and the total result count.
                        return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
                    }
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public AccessControl getAccessControl(ServiceGroup serviceGroup) throws ApiServiceException {
        try {
            return getAccessControlAsync(serviceGroup).get();
        } catch (InterruptedException ex) {
            throw new ApiServiceException("Request to fetch access control for service group'"
                    + serviceGroup.name() + "' was interrupted.", ex);
        } catch (ExecutionException ex) {
            // When the future failed through the parser, the cause is already an
            // ApiServiceException and is rethrown as is; anything else is wrapped with the group
            // name.
            if (ex.getCause() != null)
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);

            throw new ApiServiceException("Unable to fetch access control for service group "
                    + serviceGroup.name(), ex);
        }
    }

    @Override
    public CompletableFuture<AccessControl> getAccessControlAsync(ServiceGroup serviceGroup) {
        // The group is addressed by package, type string and name; for example, package "p", type
        // "t" and name "g" give /esbapi/packages/p/service-groups/t:g/acl.
        return api.getAccessControl(
                serviceGroup.packageName(),
                serviceGroup.type().getType(),
                serviceGroup.name())
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    }
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public AccessControl saveAccessControl(ServiceGroup serviceGroup, AccessControl accessControl)
            throws ApiServiceException {
        // Same unwrap-or-wrap handling as getAccessControl, applied to the save request.
        try {
            return saveAccessControlAsync(serviceGroup, accessControl).get();
        } catch (InterruptedException ex) {
            throw new ApiServiceException("Request to save access control for service group'"
                    + serviceGroup.name() + "' was interrupted.", ex);
        } catch (ExecutionException ex) {
            if (ex.getCause() != null)
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);

            throw new ApiServiceException("Unable to fetch save control for service group "
                    + serviceGroup.name(), ex);
        }
    }

    @Override
    public CompletableFuture<AccessControl> saveAccessControlAsync(ServiceGroup serviceGroup,
                                                                   AccessControl accessControl) {
        // Sends the given access control as the body to the same URL that the read uses, and
        // returns the version the server sends back.
        return api.saveAccessControl(
                serviceGroup.packageName(),
                serviceGroup.type().getType(),
                serviceGroup.name(),
                accessControl)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    }
                    throw exceptionParser.apply(response, ex);
                });
    }
}
