package unnamed

/**
 * Outcome of a vote request: the vote was sent (Success), finished so the screen can close
 * (Completed), or failed with the error it raised (Failure).
 */
sealed class VoteResult {
    object Success : VoteResult()

    object Completed : VoteResult()

    data class Failure(val error: Throwable) : VoteResult()
}
