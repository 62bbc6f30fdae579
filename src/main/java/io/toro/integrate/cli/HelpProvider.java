/*
 * Contract for objects that append help text to a styled-string builder.
 */
package io.toro.integrate.cli;

import org.jline.utils.AttributedStringBuilder;

interface HelpProvider {

    void print(AttributedStringBuilder builder);
}
