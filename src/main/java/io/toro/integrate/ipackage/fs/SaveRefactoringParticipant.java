package io.toro.integrate.ipackage.fs;

/**
 * Participate on the save operation on project's source code and allow
 * developer to perform post/pre save actions such as updating the referencer.
 *
 */
abstract class SaveRefactoringParticipant extends RefactoringParticipant<SaveRefactoringArgument> {

	/**
	 * Restricts support to SaveRefactoringArgument raised by CodePath write.
	 */
	SaveRefactoringParticipant() {
		super(SaveRefactoringArgument.class);
	}
}
