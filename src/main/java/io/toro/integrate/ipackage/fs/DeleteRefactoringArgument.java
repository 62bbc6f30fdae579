/*
 * Carries the CodePath about to be deleted to delete participants, before and after removal.
 */
package io.toro.integrate.ipackage.fs;

final class DeleteRefactoringArgument implements RefactoringArgument {

	
	private final PackagePath deletingPath;

	DeleteRefactoringArgument(CodePath deletingPath) {
		this.deletingPath = deletingPath;
	}

	final PackagePath getDeletingPath() {
		return deletingPath;
	}

}
