/*
 * Declares the Retrofit calls to the access-control endpoints. They cover paged user and group
 * listings with optional filters, single-user reads, create, update and delete, enable and
 * disable, password change, token generation and lookup, and group membership changes. Each call
 * returns a CompletableFuture of the raw Response, so callers must check success themselves.
 * Replies with no useful content are typed as a plain ResponseBody.
 */
package io.toro.integrate.core.access;

import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface HttpAccessControlApi {
  @GET("/esbapi/access-control/users")
  CompletableFuture<Response<PaginatedUser>> getUsers(@Query("page") int page,
      @Query("size") int size,
      @Query("username") String userName,
      @Query("displayName") String displayName,
      @Query("emailAddress") String emailAddress);

  @GET("/esbapi/access-control/users/{username}")
  CompletableFuture<Response<User>> getUser(@Path("username") String username);

  @POST("/esbapi/access-control/users")
  CompletableFuture<Response<User>> saveUser(@Body User.Payload user);

  @PUT("/esbapi/access-control/users/{username}")
  CompletableFuture<Response<User>> updateUser(
      @Path("username") String username,
      @Body User.Payload user);

  @DELETE("/esbapi/access-control/users/{username}")
  CompletableFuture<Response<ResponseBody>> deleteUser(@Path("username") String username);

  @PUT("/esbapi/access-control/users/{username}/enable")
  CompletableFuture<Response<ResponseBody>> enableUser(@Path("username") String username);

  @PUT("/esbapi/access-control/users/{username}/disable")
  CompletableFuture<Response<ResponseBody>> disableUser(@Path("username") String username);

  @POST("/esbapi/access-control/users/{username}/change-password")
  CompletableFuture<Response<ResponseBody>> changeUserPassword(@Path("username") String username,
      @Body PasswordChangePayload payload);

  /**
   * This POST and the GET below share one path and both answer with an AccessToken; only the HTTP
   * method tells them apart.
   */
  @POST("/esbapi/access-control/users/{username}/token")
  CompletableFuture<Response<AccessToken>> generateUserToken(@Path("username") String username);

  @GET("/esbapi/access-control/users/{username}/token")
  CompletableFuture<Response<AccessToken>> getUserToken(@Path("username") String username);

  /**
   * Membership is set by PUT and cleared by DELETE on the same path, with the group name placed
   * before the username.
   */
  @PUT("/esbapi/access-control/groups/{group}/users/{username}")
  CompletableFuture<Response<ResponseBody>> addUserToGroup(@Path("group") String groupName,
      @Path("username") String username);

  @DELETE("/esbapi/access-control/groups/{group}/users/{username}")
  CompletableFuture<Response<ResponseBody>> removeUserFromGroup(@Path("group") String groupname,
      @Path("username") String username);

  @GET("/esbapi/access-control/groups")
  CompletableFuture<Response<PaginatedGroup>> getGroups(@Query("page") int page,
      @Query("size") int size,
      @Query("name") String name);

  @GET("/esbapi/access-control/groups/{groupName}")
  CompletableFuture<Response<Group>> getGroup(@Path("groupName") String groupName);

  /**
   * Unlike the user calls, a group is created from a groupName query parameter with no request
   * body.
   */
  @POST("/esbapi/access-control/groups")
  CompletableFuture<Response<Group>> createGroup(@Query("groupName") String groupName);

  @DELETE("/esbapi/access-control/groups/{groupName}")
  CompletableFuture<Response<ResponseBody>> deleteGroup(@Path("groupName") String groupName);
}
