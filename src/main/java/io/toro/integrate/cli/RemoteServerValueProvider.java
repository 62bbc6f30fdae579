/*
 * Supplies tab-completion candidates for remote server names from a list fetched through the
 * RemoteServerApi and cached for one minute. complete keeps each cached name that contains the
 * word being typed and wraps it as a proposal, so repeated completions within that minute issue no
 * further request.
 */
package io.toro.integrate.cli;

import com.google.common.base.Suppliers;

import io.toro.integrate.core.deployment.RemoteServer;
import io.toro.integrate.core.deployment.RemoteServerSearchParam;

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
public class RemoteServerValueProvider extends ValueProviderSupport {

    private final Supplier<List<RemoteServer>> remoteServers;

    @Autowired
    public RemoteServerValueProvider(Cli.Authentication authentication) {
        // memoizeWithExpiration defers the fetch to the first get and refetches on the first get
        // after the minute lapses, so servers registered or removed meanwhile can be missing or
        // stale in proposals.
        this.remoteServers = Suppliers.memoizeWithExpiration(() -> authentication.factory()
                .getRemoteServerApi()
                .getRemoteServers(RemoteServerSearchParam.create("", null)), 1L, TimeUnit.MINUTES);
    }

    @Override
    public List<CompletionProposal> complete(MethodParameter methodParameter, CompletionContext completionContext, String[] strings) {
        return remoteServers.get().stream()
                .map(RemoteServer::name)
                .filter(name -> name.contains(completionContext.currentWord()))
                .map(CompletionProposal::new)
                .collect(Collectors.toList());
    }
}
