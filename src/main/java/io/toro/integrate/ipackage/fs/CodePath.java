/*
 * Wraps a source file of a package so that delete, write, copy and move report to a participant
 * hook and respect references found by indexing. Each change builds a refactoring argument, passes
 * it to the hook, performs the change through the parent class, then passes the same argument to
 * the hook again. Delete and move look up usages through a references provider created per call,
 * and a move also rewrites every referencing file through the reference change handler.
 */
package io.toro.integrate.ipackage.fs;

import io.toro.integrate.ipackage.fs.exception.ExistingReferenceException;
import io.toro.integrate.ipackage.fs.indexing.Reference;
import io.toro.integrate.ipackage.fs.indexing.ReferenceChangeHandler;
import io.toro.integrate.ipackage.fs.indexing.ReferencesProvider;
import io.toro.integrate.ipackage.fs.indexing.ReferencesProviderFactory;
import io.toro.integrate.ipackage.fs.indexing.Usage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Objects;

final class CodePath extends AbstractPackagePath<CodePath> {

	private final ReferencesProviderFactory referencesProviderFactory;

	private final CodeChangeParticipantHook codeChangeParticipantHook;

	private final ReferenceChangeHandler referenceChangeHandler;

	private CodePath(Builder builder) {
		super(builder);
		this.referencesProviderFactory = Objects.requireNonNull(builder.referencesProviderFactory,
				"referencesProviderFactory must not be null");
		this.codeChangeParticipantHook = builder.codeChangeParticipantHook;
		this.referenceChangeHandler = Objects.requireNonNull(builder.referenceChangeHandler,
				"referenceChangeHandler must not be null");

	}

	@Override
	public CodePath delete(PathOption... options) throws IOException {

		// With REFERENCE_AWARE, any external reference to this path aborts the delete before the
		// hooks run or the file is touched.
		if (CodePathOption.REFERENCE_AWARE.isPresentIn(options)) {
			ReferencesProvider referencesProvider = referencesProviderFactory.create(getFileSystem());
			Collection<Reference> references = referencesProvider.findUsage(this).getExternalReferences();
			if (!references.isEmpty()) {
				throw new ExistingReferenceException(
						"Unable to perform delete operation. There are existing source code referencing to this file  ["
								+ this.toPath().toString() + "]. References: [" + references.toString() + "]",
						references);
			}
		}
		DeleteRefactoringArgument argument = new DeleteRefactoringArgument(this);
		// Runs before super.delete, so an exception from a participant stops the delete.
		doPreChanges(argument);
		CodePath codePath = super.delete(options);
		doPostChanges(argument);
		return codePath;
	}

	@Override
	public CodePath write(InputStream inputStream, PathOption... options) throws IOException {

		SaveRefactoringArgument arg = new SaveRefactoringArgument(this);
		arg.setContent(inputStream);
		doPreChanges(arg);
		// Writes whatever stream the argument holds after the pre-change hook, so a participant
		// that calls setContent replaces what lands on disk.
		CodePath codePath = super.write(arg.getContent(), options);
		doPostChanges(arg);
		return codePath;
	}

	@Override
	public PackagePath moveTo(PackagePath destination, PathOption... options) throws IOException {
		// Without REPLACE_EXISTING an existing destination is rejected, even when it is not a
		// CodePath.
		if (!WriteOption.REPLACE_EXISTING.isPresentIn(options)) {
			if (destination.exist()) {
				throw new FileAlreadyExistsException(destination.toString(), null,
						"Destination path already exists");
			}
		}

		if (destination instanceof CodePath) {
			checkReadOnly();
			CodePath dest = (CodePath) destination;
			boolean referenceAware = CodePathOption.REFERENCE_AWARE.isPresentIn(options);
			boolean autoFixReference = CodePathOption.AUTO_FIX_REFERENCE.isPresentIn(options);
			// AUTO_FIX_REFERENCE implies REFERENCE_AWARE, so the check below throws only for
			// REFERENCE_AWARE alone; with no option or with AUTO_FIX_REFERENCE the move goes
			// ahead.
			if (autoFixReference) {
				referenceAware = true;
			}

			ReferencesProvider referencesProvider = referencesProviderFactory.create(getFileSystem());
			// Usage is looked up whatever the options, because all references, not only external
			// ones, are rewritten after the copy.
			Usage usage = referencesProvider.findUsage(this);

			if (referenceAware && !autoFixReference && !usage.getExternalReferences().isEmpty()) {
				throw new ExistingReferenceException(
						"Unable to perform move operation. There are existing source code referencing to this file ["
								+ this.toPath().toString() + "]. References: ["
								+ usage.getExternalReferences().toString() + "]",
						usage.getExternalReferences());
			}

			// Copy first, then point references at the destination, then remove the source, which
			// is kept only when both paths resolve to the same file.
			PackagePath packagePath = destination.copyFrom(this, CopyOption.RECURSIVE);
			moveReference(dest, usage.getAllReferences());
			boolean sameFile = false;
			try {
				sameFile = Files.isSameFile(toPath(), destination.toPath());
			} catch (IOException e) {
				throw new IOException(
						"Failed to determine similarity of files [" + toPath() + "] and [" + destination.toPath()
								+ "]",
						e);
			} finally {
				if (!sameFile) {
					// Called without options, so the REFERENCE_AWARE check in delete is not
					// repeated for the source.
					delete();
				}
			}
			return packagePath;
		}
		return super.moveTo(destination, options);
	}

	/**
	 * Each reference is updated on its own; a failure is logged and the loop continues, so the
	 * move completes with that referencer left unchanged.
	 */
	private void moveReference(CodePath dest, Collection<Reference> allReference) {
		for (Reference reference : allReference) {
			try {
				referenceChangeHandler.move(this, dest, reference);
			} catch (Exception e) {
				logger.warn("Failed to update reference file [" + reference.getReferencerLocation().toPath().toString()
						+ "] while moving file [" + this.toPath().toString() + "]", e);
			}
		}
	}

	@Override
	public CodePath copyFrom(Path source, PathOption... options) throws IOException {
		// Only regular files pass through the hooks, and a pre-change participant may substitute
		// the source via setSource; other sources go straight to the parent copy.
		if (Files.isRegularFile(source)) {
			CopyRefactoringArgument argument = new CopyRefactoringArgument(this);
			argument.setSource(source);
			doPreChanges(argument);
			CodePath codePath = super.copyFrom(argument.getSource(), options);
			doPostChanges(argument);
			return codePath;
		}
		return super.copyFrom(source, options);
	}

	private void doPreChanges(RefactoringArgument argument) {
		if (this.codeChangeParticipantHook == null) {
			return;
		}
		this.codeChangeParticipantHook.beforeChanges(argument);
	}

	/**
	 * Unlike doPreChanges, failures here are logged and swallowed because the file change has
	 * already happened, so the operation still returns normally.
	 */
	private void doPostChanges(RefactoringArgument argument) {

		if (this.codeChangeParticipantHook == null) {
			return;
		}
		try {
			this.codeChangeParticipantHook.afterChanges(argument);
		} catch (Exception e) {
			this.logger.warn(
					"Unable to complete refactoring participant process.. Some files may not receives the new changes",
					e);
		}
	}

	/**
	 * Collects collaborators for CodePath; referenceFixingParticipants must be called before build
	 * because the constructor rejects a null handler, while the hook may stay null to skip all
	 * participants.
	 */
	static class Builder extends AbstractPackagePath.Builder<Builder, CodePath> {

		private ReferenceChangeHandler referenceChangeHandler;

		private CodeChangeParticipantHook codeChangeParticipantHook;

		private final ReferencesProviderFactory referencesProviderFactory;

		public Builder(String packageName, Path realPath, PackageFileSystem packageFileSystem,
				ReferencesProviderFactory referencesProviderFactory) {
			super(packageName, packageFileSystem, realPath);
			this.referencesProviderFactory = referencesProviderFactory;
		}

		Builder referenceFixingParticipants(ReferenceChangeHandler referenceChangeHandler) {
			this.referenceChangeHandler = referenceChangeHandler;
			return this;
		}

		Builder codeChangeParticipantHook(CodeChangeParticipantHook codeChangeParticipantHook) {
			this.codeChangeParticipantHook = codeChangeParticipantHook;
			return this;
		}

		@Override
		public CodePath build() {
			return new CodePath(this);
		}

	}

}
