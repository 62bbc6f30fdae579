package io.toro.integrate.ipackage.fs;

/**
 * Participate the refactoring process of project's source code and allow
 * developer to perform post/pre actions within the context of certain
 * operations.
 * 
 * 
 */
abstract class RefactoringParticipant<T extends RefactoringArgument> {

	private final Class<T> supportedContextClass;

	RefactoringParticipant(Class<T> supportedContextClass) {
		this.supportedContextClass = supportedContextClass;
	}

	/**
	 * Called by framework to check if the participant is interested in the type of
	 * recent refactoring operation. The framework only raises
	 * {@linkplain #createPreChange(RefactoringArgument)} and
	 * {@linkplain #createPostChange(RefactoringArgument)} when the argument in the
	 * context is interesting.
	 * 
	 * @param changeContext The context argument in which concrete participant want
	 *                      to understand the changes.
	 *
	 */

	@SuppressWarnings("unchecked")
	public final boolean support(RefactoringArgument changeContext) {
		if (changeContext == null) {
			return false;
		}
		// The class check runs first, which makes the unchecked cast safe for internalSupport. A
		// subclass of T also matches.
		return supportedContextClass.isAssignableFrom(changeContext.getClass())
				&& internalSupport((T) changeContext);
	}

	protected abstract boolean internalSupport(T arguments);

	public abstract void createPreChange(T arguments);

	public abstract void createPostChange(T arguments);

}
