/*
 * Tab completion for database names, drawn from the session's database list and cached for one
 * minute.
 */
package io.toro.integrate.cli;

import com.google.common.base.Suppliers;

import io.toro.integrate.core.database.Database;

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
class DatabaseValueProvider extends ValueProviderSupport {

    private final Supplier<List<Database>> databases;

    @Autowired
    DatabaseValueProvider(final Cli.Authentication authentication) {
        // The first call, and the first call after each minute, queries the server; before
        // connect, factory() throws IllegalStateException. After connecting elsewhere, proposals
        // can still come from the old list until it expires.
        this.databases = Suppliers.memoizeWithExpiration(
                () -> authentication.factory().getDatabaseApi().getDatabases(),
                1, TimeUnit.MINUTES);
    }

    @Override
    public List<CompletionProposal> complete(
            MethodParameter parameter, CompletionContext completionContext, String[] hints) {
        // Substring match, not prefix: typing db proposes both db1 and mydb.
        return this.databases.get()
                .stream()
                .map(Database::name)
                .filter(name -> name.contains(completionContext.currentWord()))
                .map(CompletionProposal::new)
                .collect(Collectors.toList());
    }
}
