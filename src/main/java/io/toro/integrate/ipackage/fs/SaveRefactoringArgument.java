/*
 * Carries the stream being saved and its target CodePath to save participants; a pre-change
 * participant may swap the stream via setContent, and CodePath writes whichever stream is set
 * afterwards.
 */
package io.toro.integrate.ipackage.fs;

import java.io.InputStream;

/**
 * 
 * {@link RefactoringArgument} passed to
 * {@link SaveRefactoringParticipant#createPreChange(RefactoringArgument)} and
 * {@link SaveRefactoringParticipant#createPostChange(RefactoringArgument)}
 *
 */
final class SaveRefactoringArgument implements RefactoringArgument {

	private InputStream content;

	private final PackagePath destination;

	SaveRefactoringArgument(CodePath destination) {
		this.destination = destination;
	}

	public final PackagePath getDestination() {
		return destination;
	}

	public InputStream getContent() {
		return content;
	}

	public void setContent(InputStream content) {
		this.content = content;
	}

}
