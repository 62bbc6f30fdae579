/*
 * Declares, for Retrofit, the service-group calls of a package: a filtered, paged search and the
 * reading and saving of one group's ACL. The search sends every filter and paging value as a query
 * parameter and returns a paginated body. The ACL calls identify a group by its type and name
 * joined with a colon in one path segment.
 */
package io.toro.integrate.core.invocation;

import java.util.concurrent.CompletableFuture;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
interface HttpInvocableServiceApi {

    //-------- Methods ------------------------------------------------------------------------------------------------
    @GET("/esbapi/packages/{packageName}/service-groups")
    CompletableFuture<Response<PaginatedServiceGroup>> getServiceGroups(

            @Path("packageName") String packageName,

            @Query("name") String serviceGroupNameFilter,

            @Query("type") String endpointTypeFilter,

            @Query("serviceName") String serviceNameFilter,

            @Query("includeAdvanced") boolean includeAdvanced,

            @Query("forEndpointType") String forEndpointType,

            @Query("forMonitorRules") boolean forMonitorRules,

            @Query("forPackageLifecycle") boolean forPackageLifecycle,

            @Query("page") int pageNo,

            @Query("size") int pageSize
    );

    /**
     * Type and group name share one path segment, so both are needed to reach the ACL; the
     * response body is decoded into an AccessControl.
     */
    @GET("/esbapi/packages/{packageName}/service-groups/{type}:{groupName}/acl")
    CompletableFuture<Response<AccessControl>> getAccessControl(

            @Path("packageName") String packageName,

            @Path("type") String endpointType,

            @Path("groupName") String groupName
    );

    /**
     * The same URL as the read takes a POST whose body is the ACL to store; the server's stored
     * copy is returned.
     */
    @POST("/esbapi/packages/{packageName}/service-groups/{type}:{groupName}/acl")
    CompletableFuture<Response<AccessControl>> saveAccessControl(
            @Path("packageName") String packageName,

            @Path("type") String endpointType,

            @Path("groupName") String groupName,

            @Body AccessControl accessControl
    );

}
