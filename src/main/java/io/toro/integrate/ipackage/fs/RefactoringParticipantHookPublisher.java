/*
 * Fans each hook call out to a fixed list of participants, calling pre- or post-change on those
 * whose support accepts the argument, in the list's iteration order.
 */
package io.toro.integrate.ipackage.fs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiConsumer;

final class RefactoringParticipantHookPublisher implements CodeChangeParticipantHook {

	private final Collection<? extends RefactoringParticipant> refactoringParticipants;

	RefactoringParticipantHookPublisher(Collection<? extends RefactoringParticipant> refactoringParticipants) {
		// Copied so later changes to the caller's collection do not alter the participants.
		this.refactoringParticipants = new ArrayList<>(refactoringParticipants);
	}

	@Override
	public void beforeChanges(RefactoringArgument arguments) {
		doParticipants(RefactoringParticipant::createPreChange, arguments);
	}

	@Override
	public void afterChanges(RefactoringArgument arguments) {
		doParticipants(RefactoringParticipant::createPostChange, arguments);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void doParticipants(BiConsumer<RefactoringParticipant<? super RefactoringArgument>, RefactoringArgument> consumer,
			RefactoringArgument arguments) {
		// An exception from a participant propagates and skips the rest; in CodePath that aborts a
		// change before it happens but is only logged afterwards.
		for (RefactoringParticipant participant : refactoringParticipants) {
			if (participant.support(arguments)) {
				consumer.accept(participant, arguments);
			}
		}
	}

}
