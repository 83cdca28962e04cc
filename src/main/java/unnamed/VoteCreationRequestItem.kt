package unnamed

import com.peltavex.teamup.api.retrofit.request.vote.VoteCreationRequest

/**
 * The wrapped request may be null; callers must check value.
 */
data class VoteCreationRequestItem(
    val value: VoteCreationRequest?
) {
    /** The request, as VoteCreationMapper posts it. */
    val request: VoteCreationRequest? get() = value
}
