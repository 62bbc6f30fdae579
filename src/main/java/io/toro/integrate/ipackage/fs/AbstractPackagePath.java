/*
 * Represents one path inside a named package. Each instance is tied to a real filesystem Path and
 * may have a relative path, and it is built through a self-typed Builder. The write, delete and
 * createAsDirectory methods call the superclass operation first and then report CREATE, MODIFY or
 * DELETE to the optional event publisher. For write, and for createAsDirectory when a publisher is
 * set, existence is checked before the operation so the event can tell a new file from an existing
 * one. Attributes are fixed at construction, and equality uses the package and the real path.
 */
package io.toro.integrate.ipackage.fs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.toro.integrate.ipackage.fs.PackageFileEvent.Action;

/**
 * T is the type that the fluent methods return; they cast this to T, so a subclass must pass
 * itself as T, as DefaultPackagePath does.
 */
abstract class AbstractPackagePath<T extends PackagePath> extends PackagePath {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    private final String relativePath;
    private final String packageName;
    private final Path realPath;
    private final PackageFileSystem packageFileSystem;
    final PackageFileSystemPublisher eventPublisher;
    private final Set<PackagePathAttribute> attributes;

    protected AbstractPackagePath(Builder<?, ?> builder) {
        this.realPath = Objects.requireNonNull(builder.realPath, "realPath is null");

        if(builder.packageName == null || builder.packageName.length() == 0) {
            throw new IllegalArgumentException("Package name must not be null or empty");
        }
        // packageFileSystem is not null-checked here, but the Builder constructor already requires
        // it.
        this.packageFileSystem = builder.packageFileSystem;
        // An empty relative path is stored as null, so the package root reports Optional.empty()
        // from getRelativePath; the factory default passes "" to resolve the root.
        if(builder.relativePath != null && builder.relativePath.equals("")) {
            this.relativePath = null;
        }else {
            this.relativePath = builder.relativePath;
        }
        this.packageName = builder.packageName;
        this.eventPublisher = builder.eventPublisher;
        // A null set becomes an empty set, so getAttributes never returns null and callers cannot
        // modify the result.
        this.attributes = builder.attributes == null
                ? Collections.emptySet()
                : Collections.unmodifiableSet(builder.attributes);
    }

    /**
     * Does nothing when the path was built without a publisher.
     */
    private void publish(Action event) {
        if(this.eventPublisher != null) {
            this.eventPublisher.publish(new PackageFileEvent(this, event));
        }
    }

    public final PackageFileSystem getFileSystem() {
        return packageFileSystem;
    }

    @Override
    public Optional<String> getRelativePath() {
        return Optional.ofNullable(relativePath);
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    public T write(InputStream inputStream, PathOption...options) throws IOException {
        // Existence is sampled before the write; checking it afterwards would always find the file
        // and always report MODIFY.
        boolean alreadyExisting = exist();
        super.write(inputStream, options);
        publish(alreadyExisting ? Action.MODIFY : Action.CREATE);
        return (T) this;
    }

    public T delete(PathOption...options) throws IOException {
        // If super.delete throws, the exception propagates and no DELETE event is sent.
        super.delete(options);
        publish(Action.DELETE);
        return (T) this;
    }

    public T createAsDirectory(FileAttribute<?>...attrs) throws IOException {
        // The exist() call is skipped when there is no publisher, because its only use is to pick
        // the event type.
        boolean alreadyExisting = eventPublisher != null && exist();
        super.createAsDirectory(attrs);
        publish(alreadyExisting ? Action.MODIFY : Action.CREATE);
        return (T) this;
    }

    public T copyFrom(Path source, PathOption...options) throws IOException {
        // Unlike the other mutating methods, copyFrom publishes no event.
        super.copyFrom(source, options);
        return (T) this;
    }

    public final InputStream getInputStream(OpenOption...openOptions) throws IOException {
        try {
            return Files.newInputStream(this.toPath(), openOptions);
        } catch (NoSuchFileException e) {
            // Only NoSuchFileException is translated; other IOExceptions propagate unchanged.
            throw redirectNoSuchFileException(this, e);
        }
    }


    @Override
    public final Path toPath() {
        return realPath;
    }

    @SuppressWarnings("unchecked")
    public <A> Optional<A> getAttribute(Class<A> attribute) {
        // This is an identity check, so a subtype such as PosixFileAttributes falls to the last
        // branch and yields empty; a failed read also yields empty instead of throwing.
        if(attribute == BasicFileAttributes.class) {
            try {
                return Optional.ofNullable((A) Files.readAttributes(this.toPath(), BasicFileAttributes.class));
            } catch (IOException e) {
                return Optional.empty();
            }
        }else if(PackagePathAttribute.class.isAssignableFrom(attribute)) {
            // An attribute matches only on its exact class, not a subclass, and the first match in
            // set iteration order wins.
            return getAttributes().stream()
                    .filter(a -> a.getClass().equals(attribute))
                    .map( a -> (A) a)
                    .findFirst();
        }else {
            return Optional.empty();
        }
    }

    Set<PackagePathAttribute> getAttributes() {
        return attributes;
    }


    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }else if(obj instanceof PackagePath) {
            PackagePath objPath = (PackagePath) obj;
            // The relative path plays no part here; two paths are equal when isSamePackage holds
            // and both point to the same real path.
            return this.isSamePackage(objPath) && this.toPath().equals(objPath.toPath());
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.toPath(), packageName);
    }

    /**
     * T is the concrete builder type and R the path type that build() creates.
     */
    protected static abstract class Builder<T extends Builder<T, R>, R extends AbstractPackagePath<R>> {
        private final String packageName;
        private final Path realPath;
        private final PackageFileSystem packageFileSystem;
        private String relativePath;
        private PackageFileSystemPublisher eventPublisher;
        private Set<PackagePathAttribute> attributes;

        public Builder(String packageName, PackageFileSystem packageFileSystem, Path realPath) {
            if(packageName == null || packageName.length() == 0) {
                throw new IllegalArgumentException("Package name must not be null or empty");
            }
            this.packageName = packageName;
            this.realPath = Objects.requireNonNull(realPath, "null realPath");
            this.packageFileSystem = Objects.requireNonNull(packageFileSystem, "null packageFileSystem");
        }

        public final Builder<?,R> relativePath(String relativePath, String...morePath) {
            // The parts are joined with the real path's filesystem separator, so ("a", "b") gives
            // "a/b" on the default Unix filesystem, and ("") gives "", which the constructor
            // stores as null.
            this.relativePath = realPath.getFileSystem().getPath(relativePath, morePath).toString();
            return this;
        }

        @SuppressWarnings("unchecked")
        public final Builder<?,R> eventPublisher(PackageFileSystemPublisher eventPublisher) {
            this.eventPublisher = eventPublisher;
            return this;
        }

        @SuppressWarnings("unchecked")
        public final Builder<?,R> attributes(Set<PackagePathAttribute> attributes) {
            // The set is kept as given; the path constructor wraps it in an unmodifiable view.
            this.attributes = attributes;
            return this;
        }

        public final String packageName() {
            return packageName;
        }

        public abstract R build();
    }
}
