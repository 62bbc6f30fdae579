/*
 * Routes package paths to factories keyed by relative-path prefixes and uses a default factory
 * when no key matches. resolvePath picks the key that is the longest element-wise prefix of the
 * normalized path and passes that factory the whole path. walk first walks each mapped folder with
 * its own factory, then walks the real start folder. In that second pass it skips entries under
 * keys already walked, so no entry is listed twice. The map is used as given, not copied.
 */
package io.toro.integrate.ipackage.fs;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public final class DelegatingPackageFileSystem implements PackageFileSystem {
    private final Map<Path, PackagePathFactory> fileSystems;
    private final PackagePathFactory defaultPackagePathFactory;

    DelegatingPackageFileSystem(Map<Path, PackagePathFactory> fileSystems, PackagePathFactory defaultPackagePathFactory) {
        if(fileSystems == null) {
            // With a null map there are no mappings, so every path goes to the default factory.
            this.fileSystems = Collections.emptyMap();
        }else {
            this.fileSystems = fileSystems;
        }

        this.defaultPackagePathFactory = Objects.requireNonNull(defaultPackagePathFactory, "Default package file system is null");
    }

    public PackagePath resolvePath(String packageName, String relativePath, String...more) {
        Map.Entry<Path, PackagePathFactory> selected = null;
        Path relative =   PathUtils.normalizeAsRelativePath(Paths.get(relativePath, more));
        for (Map.Entry<Path, PackagePathFactory> entry : fileSystems.entrySet()) {

            // Path.startsWith compares whole name elements, so key "a/b" matches "a/b/c" but not
            // "a/bc". With keys "a" and "a/b", the path "a/b/c" selects "a/b" because it has more
            // names; on a tie the entry seen first is kept.
            if(relative.startsWith(entry.getKey())
                    && (selected == null || selected.getKey().getNameCount() < entry.getKey().getNameCount())) {
                selected = entry;
            }
        }

        if(selected != null) {
            PackagePathFactory fs = selected.getValue();
            // The selected factory receives the full relative path, including the matched key, not
            // only the part after it.
            List<String> paths = PathUtils.mapAsStringPaths(relative);
            String first = "";
            String[] morePath = null;
            if(!paths.isEmpty()) {
                first = paths.get(0);
                if(paths.size()  > 1) {
                    morePath = paths.subList(1, paths.size()).toArray(new String[0]);
                }
                if(morePath == null) {
                    // An empty array is passed rather than null when there is only one segment.
                    morePath = new String[0];
                }
                return fs.resolvePath(packageName, this, first, morePath);
            }else{
                // No segments left means the package root, which the factory's two-argument
                // default resolves with "".
                return fs.resolvePath(packageName, this);
            }
        }else {
            // The default factory receives the original, unnormalized arguments.
            return this.defaultPackagePathFactory.resolvePath(packageName, this, relativePath, more);
        }
    }

    public Stream<PackagePath> walk(PackagePath packagePath, int maxDepth, FileVisitOption... options) throws IOException {
        Path actualPath = packagePath.toPath();
        boolean actualPathExists = Files.exists(actualPath);
        Optional<String> relativePath = packagePath.getRelativePath();
        Set<Path> mappedPaths = fileSystems.keySet();
        Set<Path> matchedMappedPaths = new HashSet<>();
        List<PackagePath> packagePaths = new LinkedList<>();
        FileSystem actualFs = actualPath.getFileSystem();
        // At depth 0 no mapped folder is considered; only the start path itself is walked.
        if(maxDepth > 0) {
            for (Map.Entry<Path, PackagePathFactory> entry : this.fileSystems.entrySet()) {
                Path mapped = entry.getKey();
                String mappedPath = mapped.toString();
                PackagePathFactory fs = entry.getValue();
                // When walking from the package root, this is the depth left once the walk reaches
                // the key folder: maxDepth 3 and key "a/b" leave 1.
                int relativeMaxDepth = maxDepth - mapped.getNameCount();
                if (relativePath.isPresent()) {
                    Path relative = actualFs.getPath(relativePath.get());
                    // The key must lie under the start path. When the start path exists and is
                    // exactly the key, this branch is skipped and the folder is walked by the
                    // final pass. For example, starting at "a" with key "a/b/c" gives minDepth
                    // 3-1=2, so maxDepth 3 leaves 1 level inside the key folder.
                    if (mapped.startsWith(relative.toString()) && (!actualPathExists || !relative.endsWith(mappedPath))) {
                        int minDepth = mapped.getNameCount() - relative.getNameCount();
                        relativeMaxDepth = maxDepth - minDepth;
                    }else {
                        continue;
                    }
                }
                // A negative value means the key folder lies deeper than maxDepth, so it is not
                // walked.
                if(relativeMaxDepth >= 0) {
                    // The mapped factory's root for this package is the base that the key is
                    // resolved against.
                    PackagePath mappedPackagePath = fs.resolvePath(packagePath.getPackageName(), this);
                    Path mappedActualPath = mappedPackagePath.toPath();
                    FileSystem mappedActualFs = mappedActualPath.getFileSystem();
                    // A key folder on the same filesystem is walked only if it exists; on a
                    // different filesystem it is walked without that check.
                    if (!actualFs.equals(mappedActualFs) || Files.exists(mappedActualPath.resolve(mappedPath))) {
                        // The walk starts at the mapped folder, which relativeMaxDepth counts from.
                        Path mappedRoot = mappedActualPath.resolve(mappedPath);
                        Files.walk(mappedRoot, relativeMaxDepth, options).forEach(p -> {
                            // Skips entries that belong to another mapping, so each of them is
                            // reported once, by its own factory.
                            if (isAlreadyMapped(mappedActualPath.relativize(p), mapped, mappedPaths)) return;

                            // The walked root relativizes to "", so the key folder itself resolves
                            // as the key path.
                            String mappedRelative = mappedActualFs.getPath(mappedRoot.relativize(p).toString()).toString();
                            // The factory is called directly with the key and the remainder, which
                            // bypasses the routing in resolvePath.
                            PackagePath resolved = fs.resolvePath(mappedPackagePath.getPackageName(), this, mappedPath, mappedRelative);
                            packagePaths.add(resolved);
                        });
                        // Recording the key lets the final pass skip everything already listed
                        // under it.
                        matchedMappedPaths.add(mapped);
                    }
                }
            }
        }

        Files.walk(actualPath, maxDepth, options).forEach(p -> {
            // Entries become package-relative by prefixing the start's relative path. For example,
            // starting at "a", the entry ".../a/b/x" becomes "a/b/x". At the package root the
            // relativized path is already package-relative.
            Path relativeToActual = relativePath.map(r ->{
                return actualFs.getPath(r).resolve(actualPath.relativize(p));
            }).orElse(actualPath.relativize(p));
            if(isAlreadyMapped(relativeToActual,  matchedMappedPaths)) return;

            // Going through resolvePath routes the entry normally, including entries under keys
            // whose folder was not walked above.
            packagePaths.add(resolvePath(packagePath.getPackageName(), relativeToActual));

        });

        // All entries are collected before this stream is returned, with the mapped entries first.
        return packagePaths.stream();
    }

    /**
     * A match is element-wise on a prefix, so "a/b" is covered by key "a" but not "a/bc" by key
     * "a/b".
     */
    private boolean isAlreadyMapped(Path relative, Set<Path> mappedPaths) {
        for (Path mapped : mappedPaths) {
            if (relative.startsWith(mapped.toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Here relative is measured from the mapped factory's root, and the current key is recognised
     * by identity because all keys come from the same key set. The entry is skipped if another key
     * ends with it, or if a longer key is its prefix. For example, with current key "a", the entry
     * "a/b/x" is left to key "a/b".
     */
    private boolean isAlreadyMapped(Path relative, Path currentMapped, Set<Path> mappedPaths) {
        for (Path mapped : mappedPaths) {
            boolean currentMappedPath = mapped == currentMapped;
            if(!currentMappedPath && mapped.endsWith(relative.toString())){
                return true;
            }
            boolean isMappedParent = mapped.getNameCount() > currentMapped.getNameCount();
            if (!currentMappedPath && isMappedParent && relative.startsWith(mapped.toString())) {
                return true;
            }
        }

        return false;
    }
}
