/*
 * Pairs a package path with the action done to it; the constructor is package-private and neither
 * value is null-checked.
 */
package io.toro.integrate.ipackage.fs;

public final class PackageFileEvent {
    public static enum Action {
        CREATE,
        DELETE,
        MODIFY,
        ;
    }

    private final PackagePath path;
    private final Action action;


    PackageFileEvent(PackagePath path, Action action) {
        this.path = path;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public PackagePath getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "PackageFileEvent [path=" + path + ", action=" + action + "]";
    }
}
