/*
 * Offers package names as completions for command arguments, taken from the session's package API
 * through a cache that refetches at most once a minute.
 */
package io.toro.integrate.cli;

import com.google.common.base.Suppliers;

import io.toro.integrate.core.ipackage.Package;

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
class PackageValueProvider extends ValueProviderSupport {
   private final Supplier<List<Package>> packages;

   @Autowired
   PackageValueProvider(Cli.Authentication authentication) {
      // The one-minute expiry keeps keystrokes from hitting the server each time, so a package
      // created or deleted within the last minute may be missing from, or still present in,
      // suggestions.
      packages = Suppliers.memoizeWithExpiration(() -> authentication.factory().getPackageApi().getPackages(),
            1, TimeUnit.MINUTES);
   }

   @Override
   public List<CompletionProposal> complete(MethodParameter parameter, CompletionContext completionContext,
                                            String[] hints) {
      return packages.get()
         .stream()
         .map(io.toro.integrate.core.ipackage.Package::name)
         .filter(name -> name.contains(completionContext.currentWord()))
         .map(CompletionProposal::new)
         .collect(Collectors.toList());
   }
}
