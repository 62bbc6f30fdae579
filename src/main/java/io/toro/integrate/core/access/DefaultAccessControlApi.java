/*
 * Implements AccessControlApi over an HTTP interface that Retrofit generates from
 * HttpAccessControlApi. Each async method issues one request and, in handle, returns the decoded
 * body (or true, or null) for a successful response, or throws whatever the shared exceptionParser
 * builds, which completes the future exceptionally. Each blocking method waits on its async twin
 * with get() and then follows one of two policies. Lookups, deletes, password changes and
 * membership changes log and return an empty page, an empty Optional or false. Saves, updates,
 * group creation, enable/disable and token calls rethrow an ApiServiceException cause unchanged or
 * wrap any other failure in a new one.
 */
package io.toro.integrate.core.access;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultAccessControlApi implements AccessControlApi {
    private static final Logger logger = LoggerFactory.getLogger(DefaultAccessControlApi.class);

    /**
     * Request proxy created once by Retrofit in the constructor; its futures deliver raw Responses
     * that each async method inspects.
     */
    private final HttpAccessControlApi api;
    /**
     * Used by every async method to build the exception thrown from handle for a missing or
     * unsuccessful response.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    /**
     * Both arguments are required; a null one fails at once with NullPointerException from
     * Preconditions. The retrofit instance is used only here, to build the proxy.
     */
    public DefaultAccessControlApi(final Retrofit retrofit,
                                   final BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "null retrofit");
        this.api = retrofit.create(HttpAccessControlApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    }

    /**
     * Any failure, including an ApiServiceException for a 401 or 404 or an interrupted wait, is
     * logged at debug level and becomes an empty page, so an error looks the same as no results.
     */
    @Override
    public Page<User> getUsers(final UserSearchParam searchParam, final Pageable pageable) {
        try {
            return getUsersAsync(searchParam, pageable).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch users from server", e);
            return Page.empty();
        }
    }

    /**
     * Page number and size come from pageable and the three filters from searchParam. The server's
     * paginated wrapper becomes a DefaultPage with its items, the pageable it reports and its
     * total count.
     */
    @Override
    public CompletableFuture<Page<User>> getUsersAsync(final UserSearchParam searchParam, final Pageable pageable) {
        return api.getUsers(pageable.getPageNumber(), pageable.getPageSize(), searchParam.username(), searchParam.displayName(), searchParam.emailAddress())
                .handle((response, ex) -> {
                    // response is null when the request itself failed; ex then holds that error.
                    if (response != null && response.isSuccessful()) {
                        final PaginatedUser page = response.body();
                        return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
                    } else {
                        // exceptionParser throws on its own when response is null and returns the
                        // exception otherwise. Either way the throw fails this stage:
                        // CompletableFuture wraps it in a CompletionException, and get() later
                        // exposes it as the ExecutionException cause.
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * ofNullable maps a successful response without a body to an empty Optional. Any failure, a
     * 404 included, is logged at debug level and also gives an empty Optional.
     */
    @Override
    public Optional<User> getUserByUsername(final String username) {
        try {
            return Optional.ofNullable(getUserByUsernameAsync(username).get());
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Unable to fetch user {} from server", username, e);
            return Optional.empty();
        }
    }

    @Override
    public CompletableFuture<User> getUserByUsernameAsync(final String username) {
        return api.getUser(username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * The exception built by exceptionParser arrives as the ExecutionException cause and is
     * rethrown unchanged, keeping its subtype, such as ResourceNotFoundException. An interrupt or
     * any other cause is wrapped with the root cause's message in parentheses. A null userParam
     * fails earlier with IllegalArgumentException from saveUserAsync, which is not caught here.
     */
    @Override
    public User saveUser(final User.Payload userParam) {
        try  {
            return saveUserAsync(userParam).get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() != null) {
                Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            }

            final Throwable cause = Throwables.getRootCause(e);
            throw new ApiServiceException("Unable to save user (" + cause.getMessage() + ")", e);
        }
    }

    /**
     * Same failure handling and message text as saveUser; null arguments raise
     * IllegalArgumentException from updateUserAsync before any request is sent.
     */
    @Override
    public User updateUser(final String username, final User.Payload payload) {
        try  {
            return updateUserAsync(username, payload).get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() != null) {
                Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            }

            final Throwable cause = Throwables.getRootCause(e);
            throw new ApiServiceException("Unable to save user (" + cause.getMessage() + ")", e);
        }
    }

    /**
     * The argument checks run on the calling thread before any request, so they throw directly
     * instead of failing the returned future.
     */
    @Override
    public CompletableFuture<User> updateUserAsync(final String username, final User.Payload payload) {
        Preconditions.checkArgument(username != null, "username must be specified");
        Preconditions.checkArgument(payload != null, "payload can't be null");
        return api.updateUser(username, payload)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Returns the saved user decoded from the response body; a null payload is rejected on the
     * calling thread.
     */
    @Override
    public CompletableFuture<User> saveUserAsync(final User.Payload userParam) {
        Preconditions.checkArgument(userParam != null, "payload can't be null");
        return api.saveUser(userParam)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * The async twin either completes with true or fails, so this returns true only on success;
     * failures are logged at warn level and reported as false.
     */
    @Override
    public boolean deleteByUsername(final String username) {
        try {
            return deleteByUsernameAsync(username).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Failed to delete user '{}' from server", username, e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> deleteByUsernameAsync(final String username) {
        return api.deleteUser(username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return true;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * A void method can signal failure only by throwing. An ApiServiceException cause is rethrown
     * as is; anything else, such as an interrupt, is wrapped with the username in the message.
     */
    @Override
    public void enableUser(final String username) {
        try {
            enableUserAsync(username).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }

            throw new ApiServiceException("Unable to enable user " + username, ex);
        }
    }

    /**
     * A successful response completes the future with null, as Void requires; the body is not
     * read.
     */
    @Override
    public CompletableFuture<Void> enableUserAsync(final String username) {
        return api.enableUser(username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return null;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Same handling as enableUser, with the disable endpoint and message.
     */
    @Override
    public void disableUser(final String username) {
        try {
            disableUserAsync(username).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }

            throw new ApiServiceException("Unable to disable user " + username, ex);
        }
    }

    @Override
    public CompletableFuture<Void> disableUserAsync(final String username) {
        return api.disableUser(username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return null;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Unlike saveUser and updateUser, this reports failure as false after a warn log instead of
     * throwing.
     */
    @Override
    public boolean changeUserPassword(final String username, final PasswordChangePayload payload) {
        try {
            return changeUserPasswordAsync(username, payload).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Failed to change password of user '{}'", username, e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> changeUserPasswordAsync(final String username, final PasswordChangePayload payload) {
        return api.changeUserPassword(username, payload)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return true;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Rethrows or wraps like enableUser, with the same wrapping message as getUserToken.
     */
    @Override
    public AccessToken generateAccessToken(final String username) {
        try {
            return generateAccessTokenAsync(username).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }

            throw new ApiServiceException("Unable to fetch token for user " + username, ex);
        }
    }

    /**
     * Calls the generate endpoint, whereas getUserTokenAsync reads the existing token; both return
     * the decoded AccessToken body.
     */
    @Override
    public CompletableFuture<AccessToken> generateAccessTokenAsync(final String username) {
        return api.generateUserToken(username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    @Override
    public CompletableFuture<AccessToken> getUserTokenAsync(final String username) {
        return api.getUserToken(username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Same rethrow-or-wrap policy as generateAccessToken.
     */
    @Override
    public AccessToken getUserToken(final String username) {
        try {
            return getUserTokenAsync(username).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }

            throw new ApiServiceException("Unable to fetch token for user " + username, ex);
        }
    }

    /**
     * Same policy as getUsers: every failure is logged at debug level and becomes an empty page.
     */
    @Override
    public Page<Group> getGroups(final GroupSearchParam searchParam, final Pageable pageable) {
        try {
            return getGroupsAsync(searchParam, pageable).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch groups from server", e);
            return Page.empty();
        }
    }

    /**
     * Only the name filter of searchParam is sent, along with page number and size.
     */
    @Override
    public CompletableFuture<Page<Group>> getGroupsAsync(final GroupSearchParam searchParam, final Pageable pageable) {
        return api.getGroups(pageable.getPageNumber(), pageable.getPageSize(), searchParam.name())
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        final PaginatedGroup page = response.body();
                        return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * found stays null when get() fails, so any failure, a 404 included, and a successful empty
     * body both end as an empty Optional.
     */
    @Override
    public Optional<Group> getGroup(final String groupName) {
        Group found = null;
        try {
            found = getGroupAsync(groupName).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch group '{}' from server", groupName, e);
        }
        return Optional.ofNullable(found);
    }

    @Override
    public CompletableFuture<Group> getGroupAsync(final String groupName) {
        return api.getGroup(groupName)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Same policy as saveUser with group wording: a non-API failure ends as "Unable to save group
     * (...)" holding the root cause's message.
     */
    @Override
    public Group createGroup(final String groupName) {
        try  {
            return createGroupAsync(groupName).get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() != null) {
                Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            }

            final Throwable cause = Throwables.getRootCause(e);
            throw new ApiServiceException("Unable to save group (" + cause.getMessage() + ")", e);
        }
    }

    @Override
    public CompletableFuture<Group> createGroupAsync(final String groupName) {
        return api.createGroup(groupName)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Returns true only on success; failures are logged at warn level and reported as false.
     */
    @Override
    public boolean deleteGroup(final String groupName) {
        try {
            return deleteGroupAsync(groupName).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Failed to delete group '{}' from server", groupName, e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> deleteGroupAsync(final String groupName) {
        return api.deleteGroup(groupName)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return true;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * IllegalArgumentException from a null argument escapes, since only InterruptedException and
     * ExecutionException are caught; request failures give false after a warn log.
     */
    @Override
    public boolean addUserToGroup(final String username, final String groupName) {
        try {
            return addUserToGroupAsync(username, groupName).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Failed to add user {} to group {}", username, groupName, e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> addUserToGroupAsync(final String username, final String groupName) {
        Preconditions.checkArgument(username != null, "null user");
        Preconditions.checkArgument(groupName != null, "null group");
        // The HTTP interface takes the group name first, so the arguments are passed in the
        // reverse of this method's order.
        return api.addUserToGroup(groupName, username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return true;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }

    /**
     * Same policy as addUserToGroup: null arguments throw, request failures give false.
     */
    @Override
    public boolean removeUserFromGroup(final String username, final String groupName) {
        try {
            return removeUserFromGroupAsync(username, groupName).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Failed to remove user {} to group {}", username, groupName, e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> removeUserFromGroupAsync(final String username, final String groupName) {
        Preconditions.checkArgument(username != null, "null user");
        Preconditions.checkArgument(groupName != null, "null group");
        // Group name goes first here too, reversing this method's parameter order.
        return api.removeUserFromGroup(groupName, username)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return true;
                    } else {
                        throw exceptionParser.apply(response, ex);
                    }
                });
    }
}
