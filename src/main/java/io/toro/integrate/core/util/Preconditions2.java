/*
 * Static argument checks that throw IllegalArgumentException on bad input. One checks that a port
 * number lies in a fixed range. The other checks a slash-separated alias path whose segments may
 * hold {name} variables, except the first segment.
 */
package io.toro.integrate.core.util;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.collect.Range;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.google.common.base.CharMatcher.anyOf;
import static com.google.common.base.CharMatcher.javaLetterOrDigit;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Strings.isNullOrEmpty;

public final class Preconditions2 {

    /**
     * Both bounds are inclusive, so 1 and 65535 pass while 0 and 65536 fail.
     */
    private static final Range<Integer> PORT_RANGE = Range.closed(1, 65535);

    /**
     * Throws even when invoked by reflection, so no instance can be created.
     */
    private Preconditions2() {
        throw new AssertionError("Intentionally unimplemented");
    }

    public static void checkPort(int port) {
        checkPort(port, "Port must be between 1 and 65535, got %s", port);
    }

    /**
     * The message is a Guava %s template, filled from args only when the check fails.
     */
    public static void checkPort(int port, String message, Object...args) {
        checkArgument(PORT_RANGE.contains(port), message, args);
    }

    /**
     * Matches a braced name whose first character is not a digit, followed by at least one letter,
     * digit or underscore; for example {id} matches and {1id} does not.
     */
    private static final Pattern URL_ALIAS_VAR_PATTERN = Pattern.compile("\\{[^0-9][a-zA-Z0-9_]+}");

    public static void checkValidAlias(final String alias) {
        checkArgument(!isNullOrEmpty(alias), "empty alias");

        // Trimming and omitting empty pieces turns "/a//b/" into [a, b]; "/" yields no tokens, so
        // it passes.
        final List<String> tokens = Splitter.on('/').trimResults().omitEmptyStrings().splitToList(alias);
        final String allowedSpecial = "/-._()%";
        final CharMatcher validPathSegmentChars = javaLetterOrDigit().or(anyOf(allowedSpecial));
        boolean firstToken = true;

        for (String token : tokens) {
            final Matcher matcher = URL_ALIAS_VAR_PATTERN.matcher(token);

            // A segment holding a variable skips the character check; only its position is
            // checked.
            if (matcher.find()) {
                if (firstToken) {
                    throw new IllegalArgumentException(
                            "The first path segment '" + token + "' can't contain a path variable.");
                }

                continue;
            }

            // Only a plain segment clears this flag, so "{id}/x" throws while "x/{id}" passes.
            firstToken = false;

            // javaLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
            final boolean valid = validPathSegmentChars.matchesAllOf(token);

            checkArgument(valid,
                    "Path segment '%s' contains invalid characters. Allowed are alphanumeric, and any of %s",
                    token, allowedSpecial);
        }
    }
}
