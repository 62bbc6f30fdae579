/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): lists a
 * directory of this machine's file system, as the instance lists its own; with no cwd, its working
 * directory.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.fs.PathListing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class FileSystemRoutes {

    private FileSystemRoutes() {
    }

    static void register(StandInIntegrate s) {
        s.route("GET", "/esbapi/file-system/ls", call -> {
            String cwd = call.query("cwd");
            Path dir = Paths.get(cwd == null || cwd.isEmpty() ? System.getProperty("user.dir") : cwd).toAbsolutePath().normalize();
            if (!Files.isDirectory(dir)) {
                throw StandInIntegrate.notFound("No directory " + dir);
            }
            boolean dirOnly = Boolean.parseBoolean(call.query("dirOnly"));
            boolean includeHidden = Boolean.parseBoolean(call.query("includeHidden"));
            List<String> children;
            try (Stream<Path> list = Files.list(dir)) {
                children = list.filter(p -> !dirOnly || Files.isDirectory(p))
                        .filter(p -> includeHidden || !hidden(p))
                        .map(p -> p.getFileName().toString())
                        .sorted()
                        .collect(Collectors.toList());
            }
            return PathListing.builder().current(dir.toString())
                    .parent(dir.getParent() == null ? null : dir.getParent().toString())
                    .children(children).build();
        });
    }

    private static boolean hidden(Path p) {
        try {
            return Files.isHidden(p);
        } catch (Exception e) {
            return false;
        }
    }
}
