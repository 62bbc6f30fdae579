/*
 * Builds the yellow shell prompt: while the session is active it shows the connected server's uri
 * before the arrow, and otherwise only the bare arrow.
 */
package io.toro.integrate.cli;

import org.jline.utils.AttributedString;
import org.jline.utils.AttributedStyle;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PromptProvider implements org.springframework.shell.jline.PromptProvider {
   private final Cli.Authentication authentication;

   @Autowired
   PromptProvider(Cli.Authentication authentication) {
      this.authentication = authentication;
   }

   @Override public AttributedString getPrompt() {
      if (authentication.active()) {
         return new AttributedString(authentication.uri + " > ", AttributedStyle.DEFAULT.foreground(AttributedStyle.YELLOW));
      }
      return new AttributedString(" > ", AttributedStyle.DEFAULT.foreground(AttributedStyle.YELLOW));
   }
}
