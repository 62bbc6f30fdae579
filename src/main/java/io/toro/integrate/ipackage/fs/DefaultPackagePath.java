/*
 * A concrete package path that adds nothing to AbstractPackagePath; its constructor is private, so
 * instances come only from its Builder.
 */
package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;

final class DefaultPackagePath extends AbstractPackagePath<DefaultPackagePath> {
	
    private DefaultPackagePath(Builder builder) {
        super(builder);
    }

    static class Builder extends  AbstractPackagePath.Builder<Builder, DefaultPackagePath> {

        public Builder(String packageName, PackageFileSystem packageFileSystem, Path realPath) {
            super(packageName, packageFileSystem, realPath);
        }

        @Override
        public DefaultPackagePath build() {
            return new DefaultPackagePath(this);
        }
    }
}
