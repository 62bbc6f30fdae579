/*
 * Creates CodePath instances for files under a package home, handing each one the same references
 * provider factory, participant hook, event publisher and reference change handler.
 */
package io.toro.integrate.ipackage.fs;

import io.toro.integrate.ipackage.fs.indexing.ReferenceChangeHandler;
import io.toro.integrate.ipackage.fs.indexing.ReferencesProviderFactory;

import java.nio.file.Path;
import java.util.Objects;

final class PackageCodePathFactory extends AbstractPackagePathFactory {

	private final Path packageHome;

	private final ReferencesProviderFactory referencesProviderFactory;

	private final PackageFileSystemPublisher eventPublisher;

	private final CodeChangeParticipantHook participantHook;

	private final ReferenceChangeHandler referenceChangeHandler;

	PackageCodePathFactory(Path packageHome, ReferencesProviderFactory referencesProviderFactory,
			CodeChangeParticipantHook participantHook, PackageFileSystemPublisher eventPublisher,
			ReferenceChangeHandler referenceChangeHandler) {
		// Home, references provider factory and reference change handler are required; the
		// participant hook and event publisher are not checked here, and a null hook means no
		// participants run.
		this.packageHome = Objects.requireNonNull(packageHome, "Package home must not be null");
		this.referencesProviderFactory = Objects.requireNonNull(referencesProviderFactory,
				"referencesProviderFactory is null");
		this.participantHook = participantHook;
		this.referenceChangeHandler = Objects.requireNonNull(referenceChangeHandler);
		this.eventPublisher = eventPublisher;
	}

	@Override
	protected Path getBaseFolder(String packageName) {
		// A package's base folder is its name resolved against the home, e.g. home /data/packages
		// and name demo give /data/packages/demo.
		return packageHome.resolve(packageName);
	}

	@Override
	protected PackagePath resolvePath(String packageName, PackageFileSystem fileSystem, Path realPath,
			Path normalizedRelativePath) {
		// Every path gets the shared collaborators; the relative path is stored as the string form
		// of the already normalized path.
		CodePath.Builder builder = new CodePath.Builder(packageName, realPath, fileSystem, referencesProviderFactory);
		builder.relativePath(normalizedRelativePath.toString());
		builder.codeChangeParticipantHook(participantHook);
		builder.referenceFixingParticipants(referenceChangeHandler);
		builder.eventPublisher(eventPublisher);
		return builder.build();
	}

}
