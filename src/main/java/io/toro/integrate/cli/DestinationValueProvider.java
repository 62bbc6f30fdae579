/*
 * Tab completion for broker destinations, proposing qualified names from a list that is fetched
 * through the session and cached for one minute.
 */
package io.toro.integrate.cli;

import com.google.common.base.Suppliers;

import io.toro.integrate.core.broker.Destination;

import java.util.List;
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
final class DestinationValueProvider extends ValueProviderSupport {

    private final Supplier<List<Destination>> destinations;

    @Autowired
    DestinationValueProvider(final Cli.Authentication authentication) {
        // Refetched at most once a minute. Fetching before connect throws IllegalStateException
        // from factory(), and a list from an earlier connection can still be served until it
        // expires.
        this.destinations = Suppliers.memoizeWithExpiration(
                () -> authentication.factory().getBrokerApi().getDestinations(),
                1, TimeUnit.MINUTES);
    }

    @Override
    public List<CompletionProposal> complete(
            MethodParameter parameter, CompletionContext completionContext, String[] hints) {
        // Keeps every qualified name that contains the typed word anywhere, not only those that
        // begin with it.
        return this.destinations.get()
                .stream()
                .map(Destination::qualifiedName)
                .filter(name -> name.contains(completionContext.currentWord()))
                .map(CompletionProposal::new)
                .collect(Collectors.toList());
    }
}
