package unnamed

import com.peltavex.teamup.data.model.extra.Extras

/**
 * A message to be posted. VoteMessage carries what VoteCreationMapper hands to postMessage (room,
 * text, tagged feeds, extras) and the vote whose item files VoteFileMapper maps.
 */
sealed class Message {
    data class VoteMessage(
        val teamIndex: Long,
        val text: String?,
        val files: List<Long>?,
        val extras: Extras?,
        val voteId: Long
    ) : Message()
}
