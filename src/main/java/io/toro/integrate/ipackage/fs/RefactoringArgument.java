package io.toro.integrate.ipackage.fs;

/**
 * Argument describing a refactoring operation, passed to
 * {@linkplain RefactoringParticipant#createPreChange(RefactoringArgument)} and
 * {@linkplain RefactoringParticipant#createPostChange(RefactoringArgument)}.
 * Each kind of operation comes with its own argument type.
 *
 */
interface RefactoringArgument {

}
