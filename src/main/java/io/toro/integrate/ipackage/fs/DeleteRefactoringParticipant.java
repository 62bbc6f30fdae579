package io.toro.integrate.ipackage.fs;

/**
 * Participate on the delete operation on project's source code and allow
 * developer to perform post/pre delete actions such as updating the referencer.
 *
 */

abstract class DeleteRefactoringParticipant extends  RefactoringParticipant<DeleteRefactoringArgument> {

	/**
	 * Restricts support to arguments raised by CodePath delete.
	 */
	DeleteRefactoringParticipant() {
		super(DeleteRefactoringArgument.class);
	}
	
}
