package io.toro.integrate.core.access;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Access Control API.
 * Manage users and groups.
 */
public interface AccessControlApi {
    /**
     * Default pagination used by the no-argument list methods: page 0 with 20 items.
     */
    Pageable DEFAULT_PAGE = Pageable.create(0, 20);

    /**
     * Get a list of users (first 20 only)
     *
     * @return List of users
     */
    default Page<User> getUsers() {
        return getUsers(DEFAULT_PAGE);
    }

    /**
     * Get a list of users
     *
     * @return List of users
     */
    default Page<User> getUsers(final Pageable pageable) {
        return getUsers(UserSearchParam.none(), pageable);
    }

    /**
     * Get a list of filtered users
     *
     * @param searchParam Search parameter
     * @param pageable    Pagination object
     * @return List of users
     */
    Page<User> getUsers(final UserSearchParam searchParam, final Pageable pageable);

    /**
     * Async version. see {@link #getUsers()}
     *
     * @return List of users
     */
    default CompletableFuture<Page<User>> getUsersAsync() {
        return getUsersAsync(DEFAULT_PAGE);
    }

    /**
     * Async version. see {@link #getUsers(Pageable)}
     *
     * @return List of users
     */
    default CompletableFuture<Page<User>> getUsersAsync(final Pageable pageable) {
        return getUsersAsync(UserSearchParam.none(), pageable);
    }

    /**
     * Async version of {@link #getUsers(UserSearchParam, Pageable)}
     *
     * @return List of users
     */
    default CompletableFuture<Page<User>> getUsersAsync(final UserSearchParam searchParam, final Pageable pageable) {
        // The async defaults run the blocking call on the common ForkJoinPool, so an
        // implementation that only supplies the blocking methods still gets async versions.
        return CompletableFuture.supplyAsync(() -> getUsers(searchParam, pageable));
    }

    /**
     * Get a user by username
     *
     * @param username Username
     * @return Optional user object
     */
    Optional<User> getUserByUsername(final String username);

    /**
     * Async version of {@link #getUserByUsername(String)}
     *
     * @param username Username
     * @return User
     */
    default CompletableFuture<User> getUserByUsernameAsync(final String username) {
        // An empty Optional makes get() throw, so the future completes exceptionally instead of
        // holding null.
        return CompletableFuture.supplyAsync(() -> getUserByUsername(username).get());
    }

    /**
     * Save a user
     *
     * @param userParam User save param
     * @return Saved user
     */
    User saveUser(final User.Payload userParam);

    /**
     * Async version of {@link #saveUser(User.Payload)}
     *
     * @param userParam User save param
     * @return Saved user
     */
    default CompletableFuture<User> saveUserAsync(final User.Payload userParam) {
        return CompletableFuture.supplyAsync(() -> saveUser(userParam));
    }

    /**
     * Update a user
     *
     * @param username User's username
     * @param payload  User payload (fields to update)
     * @return User Updated user object
     */
    User updateUser(final String username, final User.Payload payload);

    /**
     * Async version of {@link #updateUser(String, User.Payload)}
     *
     * @param username User's username
     * @param payload  User payload (fields to update)
     * @return User Updated user object
     */
    default CompletableFuture<User> updateUserAsync(final String username, final User.Payload payload) {
        return CompletableFuture.supplyAsync(() -> updateUser(username, payload));
    }

    /**
     * Delete a user
     *
     * @param username User username
     * @return true if user was successfully deleted
     */
    boolean deleteByUsername(final String username);

    /**
     * Async version of {@link #deleteByUsername(String)}
     *
     * @param username User username
     * @return true if user was successfully deleted
     */
    default CompletableFuture<Boolean> deleteByUsernameAsync(final String username) {
        return CompletableFuture.supplyAsync(() -> deleteByUsername(username));
    }

    /**
     * Enable user for login
     *
     * @param username Unique username
     */
    void enableUser(final String username);

    /**
     * Async version of {@link #enableUser(String)}
     *
     * @param username Unique username
     */
    default CompletableFuture<Void> enableUserAsync(final String username) {
        // The supplier returns null only so that the Void future completes after enableUser
        // returns.
        return CompletableFuture.supplyAsync(() -> {
            enableUser(username);
            return null;
        });
    }

    /**
     * Disable user for login
     *
     * @param username Unique username
     */
    void disableUser(final String username);

    /**
     * Async version of {@link #disableUser(String)}
     *
     * @param username Unique username
     */
    default CompletableFuture<Void> disableUserAsync(final String username) {
        // The supplier returns null only so that the Void future completes after disableUser
        // returns.
        return CompletableFuture.supplyAsync(() -> {
            disableUser(username);
            return null;
        });
    }

    /**
     * Change user password
     *
     * @param username User's username
     * @param payload  Password change payload
     * @return true if the password was changed
     */
    boolean changeUserPassword(final String username, final PasswordChangePayload payload);

    /**
     * Async version of {@link #changeUserPassword(String, PasswordChangePayload)}
     *
     * @param username User's username
     * @param payload  Password change payload
     * @return true if the password was changed
     */
    default CompletableFuture<Boolean> changeUserPasswordAsync(final String username, final PasswordChangePayload payload) {
        return CompletableFuture.supplyAsync(() -> changeUserPassword(username, payload));
    }

    /**
     * Generate an API token for a user
     *
     * @param username Username
     * @return Full access token
     */
    AccessToken generateAccessToken(final String username);

    /**
     * Async version of {@link #generateAccessToken(String)}
     *
     * @param username Username
     * @return Full access token
     */
    default CompletableFuture<AccessToken> generateAccessTokenAsync(final String username) {
        return CompletableFuture.supplyAsync(() -> generateAccessToken(username));
    }

    /**
     * Get existing API token for a user
     *
     * @param username Username
     * @return Access token
     */
    AccessToken getUserToken(final String username);

    /**
     * Async version of {@link #getUserToken(String)}
     *
     * @param username Username
     * @return Access token
     */
    default CompletableFuture<AccessToken> getUserTokenAsync(final String username) {
        return CompletableFuture.supplyAsync(() -> getUserToken(username));
    }

    /**
     * Get a list of groups (first 20 only)
     *
     * @return a list of groups
     */
    default Page<Group> getGroups() {
        return getGroups(DEFAULT_PAGE);
    }

    /**
     * Get list of groups
     *
     * @return list of groups
     */
    default Page<Group> getGroups(final Pageable pageable) {
        return getGroups(GroupSearchParam.none(), pageable);
    }

    /**
     * Get a list of filtered groups
     *
     * @param searchParam Search parameter
     * @param pageable    Pagination object
     * @return List of groups
     */
    Page<Group> getGroups(final GroupSearchParam searchParam, final Pageable pageable);

    /**
     * Async version of {@link #getGroups()}
     *
     * @return List of groups
     */
    default CompletableFuture<Page<Group>> getGroupsAsync() {
        return getGroupsAsync(DEFAULT_PAGE);
    }

    /**
     * Async version of {@link #getGroups(Pageable)}
     *
     * @return List of groups
     */
    default CompletableFuture<Page<Group>> getGroupsAsync(final Pageable pageable) {
        return getGroupsAsync(GroupSearchParam.none(), pageable);
    }

    /**
     * Async version of {@link #getGroups(GroupSearchParam, Pageable)}
     *
     * @return List of filtered groups
     */
    default CompletableFuture<Page<Group>> getGroupsAsync(final GroupSearchParam searchParam, final Pageable pageable) {
        return CompletableFuture.supplyAsync(() -> getGroups(searchParam, pageable));
    }

    /**
     * Get existing group by name
     *
     * @param groupName Group name
     * @return Optional Group
     */
    Optional<Group> getGroup(final String groupName);

    /**
     * Async version of {@link #getGroup(String)}
     *
     * @param groupName Group name
     * @return Group
     */
    default CompletableFuture<Group> getGroupAsync(final String groupName) {
        // An empty Optional makes get() throw, so the future completes exceptionally instead of
        // holding null.
        return CompletableFuture.supplyAsync(() -> getGroup(groupName).get());
    }

    /**
     * Create a new group
     *
     * @param groupName Group name
     * @return Created group
     */
    Group createGroup(final String groupName);

    /**
     * Async version of {@link #createGroup(String)}
     *
     * @param groupName Group name
     * @return Group
     */
    default CompletableFuture<Group> createGroupAsync(final String groupName) {
        return CompletableFuture.supplyAsync(() -> createGroup(groupName));
    }

    /**
     * Delete a group
     *
     * @param groupName Group name
     * @return true if group was deleted (exist)
     */
    boolean deleteGroup(final String groupName);

    /**
     * Async version of {@link #deleteGroup(String)}
     *
     * @param groupName Group name
     * @return true if group was deleted (exist)
     */
    default CompletableFuture<Boolean> deleteGroupAsync(final String groupName) {
        return CompletableFuture.supplyAsync(() -> deleteGroup(groupName));
    }

    /**
     * Add user to group
     *
     * @param username  Username
     * @param groupName Group name
     * @return true if user was added to group
     */
    boolean addUserToGroup(final String username, final String groupName);

    /**
     * Async version of {@link #addUserToGroup(String, String)}
     *
     * @param username  Username
     * @param groupName Group name
     * @return true if user was added to group
     */
    default CompletableFuture<Boolean> addUserToGroupAsync(final String username, final String groupName) {
        return CompletableFuture.supplyAsync(() -> addUserToGroup(username, groupName));
    }

    /**
     * Remove user from group
     *
     * @param username  Username
     * @param groupName Group name
     * @return true if user was removed from group
     */
    boolean removeUserFromGroup(final String username, final String groupName);

    /**
     * Async version of {@link #removeUserFromGroup(String, String)}
     *
     * @param username  Username
     * @param groupName Group name
     * @return true if user was removed from group
     */
    default CompletableFuture<Boolean> removeUserFromGroupAsync(final String username, final String groupName) {
        return CompletableFuture.supplyAsync(() -> removeUserFromGroup(username, groupName));
    }
}
