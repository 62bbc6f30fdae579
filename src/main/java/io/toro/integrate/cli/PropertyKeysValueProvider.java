/*
 * Completes comma-separated property key lists. The word under the cursor is split on commas, and
 * only the last fragment is matched against keys fetched from the server and cached for a minute.
 * Each proposal re-attaches the earlier keys, so accepting it keeps the whole list.
 */
package io.toro.integrate.cli;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Suppliers;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.shell.CompletionContext;
import org.springframework.shell.CompletionProposal;
import org.springframework.shell.standard.ValueProviderSupport;
import org.springframework.stereotype.Component;

@Component
class PropertyKeysValueProvider extends ValueProviderSupport {
   private final Supplier<Map<String, Object>> properties;

   @Autowired
   PropertyKeysValueProvider(Cli.Authentication authentication) {
      properties = Suppliers.memoizeWithExpiration(() -> authentication.factory().getPropertiesApi().getProperties(),
            1, TimeUnit.MINUTES);
   }

   @Override
   public List<CompletionProposal> complete(MethodParameter parameter, CompletionContext completionContext,
                                            String[] hints) {
      // For example, db.url,ser gives keys [db.url, ser], so previousKeys is db.url and lastKey is
      // ser. An empty word still splits to one empty fragment, which matches every key.
      List<String> keys = Splitter.on(',').splitToList(completionContext.currentWord());
      int toIndex = keys.size() > 0 ? keys.size() - 1 : 0;
      String previousKeys = Joiner.on(',').join(keys.subList(0, toIndex));
      String lastKey = Iterables.getLast(keys, "");

      return properties.get()
         .keySet()
         .stream()
         .filter(e -> e.contains(lastKey))
         .map(e -> {
            // The proposal displays the bare key but inserts the full list, for example
            // db.url,server.port, when earlier keys exist.
            String previousKey = previousKeys.isEmpty() ? e : previousKeys + "," + e;
            return new CompletionProposal(e).value(previousKey);
         })
         .collect(Collectors.toList());
   }
}
