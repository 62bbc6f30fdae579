package io.toro.integrate.ipackage.fs;

/**
 * Participate on the copy operation on project's source code and allow
 * developer to perform post/pre copy actions such as updating the referencer.
 *
 */
abstract class CopyRefactoringParticipant extends RefactoringParticipant<CopyRefactoringArgument> {

	/**
	 * Restricts support to CopyRefactoringArgument, which CodePath raises only for regular-file
	 * copies.
	 */
	CopyRefactoringParticipant() {
		super(CopyRefactoringArgument.class);
	}
}
