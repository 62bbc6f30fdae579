/*
 * Turns shell text into a LocalDate and suggests values while typing. A fixed set of shortcut
 * words maps to dates computed once, when the instance is created, and any other text is parsed as
 * year-month-day. The same shortcut map drives both conversion and completion.
 */
package io.toro.integrate.cli;

import com.google.common.collect.ImmutableMap;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.core.MethodParameter;
import org.springframework.core.convert.converter.Converter;
import org.springframework.shell.CompletionContext;
import org.springframework.shell.CompletionProposal;
import org.springframework.shell.standard.ValueProviderSupport;
import org.springframework.stereotype.Component;

@Component
class LocalDateProvider extends ValueProviderSupport implements Converter<String, LocalDate> {
   private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

   private Map<String, LocalDate> defaults = ImmutableMap.of(
      "now", LocalDate.now(),
      "yesterday", LocalDate.now().minusDays(1),
      "2d", LocalDate.now().minusDays(2),
      "3d", LocalDate.now().minusDays(3),
      "lastweek", LocalDate.now().minusWeeks(1)
   );

   @Override
   public LocalDate convert(String source) {
      // A null source yields today's date at the moment of the call, not a date fixed when the
      // shortcut map was built.
      if (source == null) {
         return LocalDate.now();
      }

      if (defaults.containsKey(source)) {
         return defaults.get(source);
      }

      // Text that is neither null nor a shortcut must match the pattern exactly, including the
      // two-digit month and day; anything else throws DateTimeParseException.
      return LocalDate.parse(source, DATE_FORMAT);
   }

   @Override
   public List<CompletionProposal> complete(MethodParameter parameter, CompletionContext completionContext,
                                            String[] hints) {
      String currentWord = completionContext.currentWord();
      // Shortcuts are matched by substring, so typing d proposes yesterday, 2d and 3d, plus the
      // format hint below.
      Stream<CompletionProposal> wordedProposals = defaults.keySet()
         .stream()
         .filter(key -> key.contains(currentWord))
         .map(CompletionProposal::new);

      Stream<CompletionProposal> defaultProposals = Stream.of(new CompletionProposal("").displayText("year-MM-dd"));

      return Stream.concat(wordedProposals, defaultProposals).collect(Collectors.toList());
   }
}
