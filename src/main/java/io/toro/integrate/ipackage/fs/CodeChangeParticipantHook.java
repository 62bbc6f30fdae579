package io.toro.integrate.ipackage.fs;

/**
 * Receives a RefactoringArgument for each save, copy or delete on a CodePath. CodePath catches and
 * logs failures from afterChanges but lets failures from beforeChanges abort the operation.
 */
interface CodeChangeParticipantHook {

	/**
	 * Raised before the {@linkplain CodePath} perform the actual
	 * save/copy/delete to give the participant chance to perform adaptation to
	 * the changes.
	 * 
	 * @param arguments Refactoring arguments in case concrete participants want
	 *                  to understand the context around the change.
	 */
	void beforeChanges(RefactoringArgument arguments);

	/**
	 * Raised after the {@linkplain CodePath} perform the actual
	 * save/copy/delete to give the participant chance to perform adaptation to
	 * the changes.
	 * 
	 * @param arguments Refactoring arguments in case concrete participants want
	 *                  to understand the context around the change.
	 */
	void afterChanges(RefactoringArgument arguments);

}
