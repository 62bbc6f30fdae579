/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): users, groups,
 * access tokens and password changes. A saved, enabled user can open sessions with its password.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.access.AccessToken;
import io.toro.integrate.core.access.Group;
import io.toro.integrate.core.access.PasswordChangePayload;
import io.toro.integrate.core.access.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

final class AccessControlRoutes {

    private static final String BASE = "/esbapi/access-control";

    private AccessControlRoutes() {
    }

    static void register(StandInIntegrate s) {
        Map<String, User> users = new ConcurrentSkipListMap<>();
        Map<String, String> passwords = new ConcurrentSkipListMap<>(s.users);
        Map<String, Group> groups = new ConcurrentSkipListMap<>();
        Map<String, AccessToken> tokens = new ConcurrentSkipListMap<>();
        s.users.keySet().forEach(name -> users.put(name, User.builder().id(StandInIntegrate.newId())
                .username(name).displayName(name).emailAddress(name + "@localhost").enabled(true)
                .tokenIssuedCounter(0).build()));

        s.route("GET", BASE + "/users", call -> Pages.of(new ArrayList<>(users.values()),
                u -> Pages.like(call.query("username"), u.username())
                        && Pages.like(call.query("displayName"), u.displayName())
                        && Pages.like(call.query("emailAddress"), u.emailAddress()), call));

        s.route("GET", BASE + "/users/{username}", call -> user(users, call.var("username")));

        s.route("POST", BASE + "/users", call -> {
            User.Payload p = call.body(User.Payload.class);
            Map<String, List<String>> errors = new LinkedHashMap<>();
            if (p.username() == null || p.username().isBlank()) {
                errors.put("username", List.of("must not be blank"));
            } else if (users.containsKey(p.username())) {
                errors.put("username", List.of("is already taken"));
            }
            if (p.password() == null || p.password().isEmpty()) {
                errors.put("password", List.of("must not be empty"));
            }
            if (!errors.isEmpty()) {
                return Pages.invalid(s, "Invalid user", errors);
            }
            User user = User.builder().id(StandInIntegrate.newId()).username(p.username())
                    .displayName(p.displayName()).emailAddress(p.emailAddress()).enabled(p.enabled())
                    .groups(new TreeSet<>(p.groups())).tokenIssuedCounter(0).build();
            checkGroups(groups, user);
            users.put(user.username(), user);
            passwords.put(user.username(), p.password());
            login(s, passwords, user);
            s.log("User " + user.username() + " saved by " + call.user);
            return user;
        });

        s.route("PUT", BASE + "/users/{username}", call -> {
            User old = user(users, call.var("username"));
            User.Payload p = call.body(User.Payload.class);
            User user = old.toBuilder().displayName(p.displayName()).emailAddress(p.emailAddress())
                    .enabled(p.enabled()).groups(new TreeSet<>(p.groups())).build();
            checkGroups(groups, user);
            users.put(user.username(), user);
            if (p.password() != null && !p.password().isEmpty()) {
                passwords.put(user.username(), p.password());
            }
            login(s, passwords, user);
            return user;
        });

        s.route("DELETE", BASE + "/users/{username}", call -> {
            User user = user(users, call.var("username"));
            users.remove(user.username());
            passwords.remove(user.username());
            tokens.remove(user.username());
            s.users.remove(user.username());
            return null;
        });

        s.route("PUT", BASE + "/users/{username}/enable", call -> enable(s, users, passwords, call.var("username"), true));
        s.route("PUT", BASE + "/users/{username}/disable", call -> enable(s, users, passwords, call.var("username"), false));

        s.route("POST", BASE + "/users/{username}/change-password", call -> {
            User user = user(users, call.var("username"));
            PasswordChangePayload p = call.body(PasswordChangePayload.class);
            if (!p.oldPassword().equals(passwords.get(user.username()))) {
                return Pages.invalid(s, "Password not changed", Map.of("old", List.of("does not match the current password")));
            }
            passwords.put(user.username(), p.newPassword());
            login(s, passwords, user);
            return null;
        });

        s.route("POST", BASE + "/users/{username}/token", call -> {
            User user = user(users, call.var("username"));
            Date now = new Date();
            AccessToken token = AccessToken.create(StandInIntegrate.newId(), StandInIntegrate.newId(),
                    new Date(now.getTime() + TimeUnit.DAYS.toMillis(1)));
            tokens.put(user.username(), token);
            users.put(user.username(), user.toBuilder().lastTokenIssuedDate(now)
                    .tokenIssuedCounter(user.tokenIssuedCounter() + 1).build());
            return token;
        });

        s.route("GET", BASE + "/users/{username}/token", call -> {
            AccessToken token = tokens.get(user(users, call.var("username")).username());
            if (token == null) {
                throw StandInIntegrate.notFound("No token was issued to " + call.var("username"));
            }
            return token;
        });

        s.route("PUT", BASE + "/groups/{group}/users/{username}", call -> member(users, groups, call, true));
        s.route("DELETE", BASE + "/groups/{group}/users/{username}", call -> member(users, groups, call, false));

        s.route("GET", BASE + "/groups", call -> Pages.of(new ArrayList<>(groups.values()),
                g -> Pages.like(call.query("name"), g.name()), call));

        s.route("GET", BASE + "/groups/{groupName}", call -> group(groups, call.var("groupName")));

        s.route("POST", BASE + "/groups", call -> {
            String name = call.query("groupName");
            if (name == null || name.isBlank() || groups.containsKey(name)) {
                return Pages.invalid(s, "Invalid group", Map.of("groupName",
                        List.of(name == null || name.isBlank() ? "must not be blank" : "is already taken")));
            }
            Group group = Group.create(name);
            groups.put(name, group);
            return group;
        });

        s.route("DELETE", BASE + "/groups/{groupName}", call -> {
            Group group = group(groups, call.var("groupName"));
            groups.remove(group.name());
            users.replaceAll((name, u) -> withGroup(u, group.name(), false));
            return null;
        });
    }

    private static User user(Map<String, User> users, String name) {
        User user = users.get(name);
        if (user == null) {
            throw StandInIntegrate.notFound("No user " + name);
        }
        return user;
    }

    private static Group group(Map<String, Group> groups, String name) {
        Group group = groups.get(name);
        if (group == null) {
            throw StandInIntegrate.notFound("No group " + name);
        }
        return group;
    }

    private static void checkGroups(Map<String, Group> groups, User user) {
        user.groups().forEach(name -> group(groups, name));
    }

    /** An enabled user logs in with its password; a disabled or deleted one no longer can. */
    private static void login(StandInIntegrate s, Map<String, String> passwords, User user) {
        if (user.enabled()) {
            s.users.put(user.username(), passwords.get(user.username()));
        } else {
            s.users.remove(user.username());
        }
    }

    private static Object enable(StandInIntegrate s, Map<String, User> users, Map<String, String> passwords,
                                 String name, boolean enabled) {
        User user = user(users, name).toBuilder().enabled(enabled).build();
        users.put(name, user);
        login(s, passwords, user);
        return null;
    }

    private static Object member(Map<String, User> users, Map<String, Group> groups, StandInIntegrate.Call call,
                                 boolean add) {
        Group group = group(groups, call.var("group"));
        User user = user(users, call.var("username"));
        users.put(user.username(), withGroup(user, group.name(), add));
        return null;
    }

    private static User withGroup(User user, String group, boolean add) {
        TreeSet<String> names = new TreeSet<>(user.groups());
        if (add) {
            names.add(group);
        } else {
            names.remove(group);
        }
        return user.toBuilder().groups(names).build();
    }
}
