/*
 * Drives one PackageFileSystem from PackageFileSystemExampleHost through steps that each work on
 * what earlier ones left: the conf folder written first is later moved, the code files written
 * next are copied, walked and then used for the reference checks, and the package is deleted last.
 * The host prints file events and participant calls to standard output, so they interleave with
 * the step headings. Refused operations go through attempt, which turns an exception into a
 * printed line instead of ending the run.
 */
package io.toro.integrate.examples;

import io.toro.integrate.ipackage.fs.CodePathOption;
import io.toro.integrate.ipackage.fs.CopyOption;
import io.toro.integrate.ipackage.fs.PackageFileSystem;
import io.toro.integrate.ipackage.fs.PackageFileSystemExampleHost;
import io.toro.integrate.ipackage.fs.PackagePath;
import io.toro.integrate.ipackage.fs.exception.ExistingReferenceException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Package file system example: a packages home in a temp folder with one package, "demo", served by
 * a DelegatingPackageFileSystem whose "code" folder goes to PackageCodePathFactory (refactoring
 * participants, references provider) and the rest to DefaultPackagePathFactory, both sending file
 * events to a publisher. It writes, reads, copies, moves, walks and deletes, printing the events and
 * the participants' calls, shows the refused operations, and removes the package at the end.
 */
public final class PackageFileSystemExample {

    /**
     * Like Runnable but allowed to throw checked exceptions, so the lambdas passed to attempt can
     * call path methods that throw.
     */
    interface Step {
        void run() throws Exception;
    }

    public static void main(String[] args) throws Exception {
        Path home = Files.createTempDirectory("packages");
        Files.createDirectory(home.resolve("demo"));
        // System.out::println is the sink for the events the host reports.
        PackageFileSystem fs = PackageFileSystemExampleHost.create(home, System.out::println);
        System.out.println("packages home " + home);

        System.out.println("write and read conf/app.properties");
        PackagePath conf = fs.resolvePath("demo", "conf", "app.properties");
        // The parent folder must exist before the file is written.
        conf.getParent().get().createAsDirectories();
        conf.write("greeting=hello\n");
        System.out.println("  read: " + read(conf).trim());

        System.out.println("write code/Greeter.gloovy and code/Main.gloovy");
        fs.resolvePath("demo", "code").createAsDirectory();
        PackagePath greeter = fs.resolvePath("demo", "code/Greeter.gloovy").write("class Greeter { def hello() { 'hello' } }\n");
        PackagePath main = fs.resolvePath("demo", "code/Main.gloovy").write("println new Greeter().hello()\n");

        System.out.println("copy code/Main.gloovy to code/Main2.gloovy");
        // The target path is resolved first and copies from the given source.
        fs.resolvePath("demo", "code/Main2.gloovy").copyFrom(main);

        System.out.println("move conf to settings");
        // Moves the whole conf folder; conf still names the old location afterwards.
        conf.getParent().get().moveTo(fs.resolvePath("demo", "settings"));

        System.out.println("walk demo");
        // A path with no relative path is the package itself.
        fs.walk(fs.resolvePath("demo")).forEach(p ->
                System.out.println("  " + p.getRelativePath().orElse("(package home)") + "  " + p.getClass().getSimpleName()));

        System.out.println("refused operations");
        attempt("write read-only locked.txt", () -> fs.resolvePath("demo", "locked.txt").write("x"));
        attempt("write into missing package", () -> fs.resolvePath("nowhere", "a.txt").write("x"));
        attempt("copy settings into settings/inner", () ->
                fs.resolvePath("demo", "settings", "inner").copyFrom(fs.resolvePath("demo", "settings"), CopyOption.RECURSIVE));
        // Main.gloovy and Main2.gloovy both use Greeter, so a reference-aware delete is expected
        // to fail with ExistingReferenceException.
        attempt("delete referenced Greeter.gloovy", () -> greeter.delete(CodePathOption.REFERENCE_AWARE));

        System.out.println("move code/Greeter.gloovy to code/Hello.gloovy, fixing references");
        // Reading Main.gloovy after the move shows whether its reference to Greeter was rewritten.
        greeter.moveTo(fs.resolvePath("demo", "code/Hello.gloovy"), CodePathOption.AUTO_FIX_REFERENCE);
        System.out.println("  Main.gloovy now: " + read(main).trim());

        System.out.println("delete package demo");
        fs.resolvePath("demo").delete();
        // Files.delete only succeeds on an empty folder, so the package delete must have removed
        // demo first.
        Files.delete(home);
        System.out.println("done, packages home removed: " + Files.notExists(home));
    }

    private static String read(PackagePath path) throws IOException {
        try (InputStream in = path.getInputStream()) {
            // Decodes with the platform default charset.
            return new String(in.readAllBytes());
        }
    }

    private static void attempt(String what, Step step) {
        try {
            step.run();
            System.out.println("  " + what + ": allowed (unexpected)");
        } catch (ExistingReferenceException e) {
            System.out.println("  " + what + ": refused, referenced by " + e.getExistingReferences().size() + " file(s)");
        } catch (Exception e) {
            System.out.println("  " + what + ": refused, " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
