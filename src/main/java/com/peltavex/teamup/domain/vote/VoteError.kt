/*
 * Gathers the vote failures in one sealed hierarchy, so a when over VoteError can cover every kind
 * without an else branch. No subclass holds state of its own. The kind is told by the class alone,
 * and the message and cause come from the throwable handed to Exception.
 */
package com.peltavex.teamup.domain.vote

/** A vote request the edge host refused, by its error code (1001 to 1019). */
sealed class VoteError(cause: Throwable) : Exception(cause) {
    /**
     * Every case takes the lower-level failure as its cause, which Exception keeps for getCause
     * and for the printed stack trace.
     */
    class VoteInsertError(cause: Throwable) : VoteError(cause)
    class VoteSenderInsertError(cause: Throwable) : VoteError(cause)
    class VoteOptionInsertError(cause: Throwable) : VoteError(cause)
    class VoteOptionEtcError(cause: Throwable) : VoteError(cause)
    class VoteFileInsertError(cause: Throwable) : VoteError(cause)
    class VoteItemInsertError(cause: Throwable) : VoteError(cause)
    class VoteUserInsertError(cause: Throwable) : VoteError(cause)
    class VoteMatchingInsertError(cause: Throwable) : VoteError(cause)
    class VoteNotFoundError(cause: Throwable) : VoteError(cause)
    class VoteUpdateError(cause: Throwable) : VoteError(cause)
    class VoteNotPermissionError(cause: Throwable) : VoteError(cause)
    class VoteDeleteError(cause: Throwable) : VoteError(cause)
    class VoteDeleteMatchingError(cause: Throwable) : VoteError(cause)
    class VoteAlreadyEndError(cause: Throwable) : VoteError(cause)
    class VoteNotPermissionForAddItemError(cause: Throwable) : VoteError(cause)
    class VoteNotMultiChoiceError(cause: Throwable) : VoteError(cause)
    class VotePickError(cause: Throwable) : VoteError(cause)
    class VoteEndTimeError(cause: Throwable) : VoteError(cause)
}
