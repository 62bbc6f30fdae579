/*
 * Computes the attributes of a path from its real and relative paths.
 */
package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;
import java.util.Set;

@FunctionalInterface
interface AttributeProvider {
    Set<PackagePathAttribute> getAttribute(Path target, Path relativized);
}
