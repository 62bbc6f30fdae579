/*
 * Resolves package paths under a single home folder, where each package's base is the home folder
 * joined with the package name. Every path it builds carries this factory's event publisher, which
 * may be null, and the attributes its provider returns for that path.
 */
package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Objects;

final class DefaultPackagePathFactory extends AbstractPackagePathFactory {
    private final Path packageHome;
    private AttributeProvider attributeProvider;
    private PackageFileSystemPublisher eventPublisher;

    public DefaultPackagePathFactory(Path packageHome) {
        this.packageHome = Objects.requireNonNull(packageHome, "packageHome is null");
        // The default provider returns an empty set, so a factory that is never given a provider
        // still attaches no attributes.
        this.attributeProvider = (t,r) -> Collections.emptySet();
    }

    DefaultPackagePathFactory eventPublisher(PackageFileSystemPublisher eventPublisher) {
        this.eventPublisher = eventPublisher;
        return this;
    }

    DefaultPackagePathFactory attributeProvider(AttributeProvider attributeProvider) {
        // A null provider is ignored, so attributeProvider is never null when resolvePath calls
        // it.
        if(attributeProvider != null) {
            this.attributeProvider = attributeProvider;
        }

        return this;
    }

    public Path getPackageHome() {
        return packageHome;
    }

    @Override
    protected Path getBaseFolder(String packageName) {
        // For example, home "/pkgs" and package "core" give "/pkgs/core"; the package name is not
        // validated here.
        return this.packageHome.resolve(packageName);
    }

    @Override
    protected PackagePath resolvePath(String packageName, PackageFileSystem fileSystem, Path realPath, Path normalizedRelativePath) {
        DefaultPackagePath.Builder builder = new DefaultPackagePath.Builder(packageName, fileSystem, realPath);
        builder.relativePath(normalizedRelativePath.toString());
        builder.eventPublisher(this.eventPublisher);
        // The provider sees both the absolute real path and the normalized relative path.
        builder.attributes(this.attributeProvider.getAttribute(realPath, normalizedRelativePath));
        return builder.build();
    }

}
