/*
 * Carries a copy's target path and source file from CodePath.copyFrom to participants; the source
 * is mutable so a pre-change participant can substitute another file, which CodePath then copies.
 */
package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;

/**
 * {@link RefactoringArgument} passed to
 * {@link CopyRefactoringParticipant#createPreChange(RefactoringArgument)} and
 * {@link CopyRefactoringParticipant#createPostChange(RefactoringArgument)}
 *
 */
final class CopyRefactoringArgument implements RefactoringArgument {

	private Path source;

	private final PackagePath destination;

	CopyRefactoringArgument(PackagePath destination) {
		this.destination = destination;
	}

	public Path getSource() {
		return source;
	}

	public void setSource(Path source) {
		this.source = source;
	}

	public final PackagePath getDestination() {
		return destination;
	}

}
