/*
 * Translates a server event into the VoteAction subtype chosen by its type string, which is
 * compared case-insensitively. Each branch copies the feed id plus either the vote id or a user id
 * from the event's vote payload. The end and remind variants also carry the voted names and count,
 * and remind adds the percentage. Any other type throws, so only vote events may be passed in.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo

class VoteEventMapper {

    /** The mapping under the name the vote detail's mapper calls it by (EventInfoMapper2). */
    fun map(event: EventInfo): VoteAction = toVoteModel(event)

    fun toVoteModel(event: EventInfo): VoteAction {
        val voteEvent = event.vote
        // Branches are tested from top to bottom and the first match wins; an unmatched type falls
        // through to a RuntimeException.
        return when {
            // Example: the type "Vote.Vote" matches this branch despite its different case and
            // yields NewVote(feedId, voteId).
            event.type.equals("vote.vote", ignoreCase = true) ->
                VoteAction.NewVote(voteEvent.feedId, voteEvent.voteId)

            event.type.equals("vote.detach", ignoreCase = true) ->
                VoteAction.DetachVote(voteEvent.feedId, voteEvent.voteId)

            // The detachall and join branches are keyed on the user rather than the vote, so they
            // take userId in place of voteId.
            event.type.equals("vote.detachall", ignoreCase = true) ->
                VoteAction.DetachVoteAll(voteEvent.feedId, voteEvent.userId)

            event.type.equals("vote.join", ignoreCase = true) ->
                VoteAction.JoinVote(voteEvent.feedId, voteEvent.userId)

            event.type.equals("vote.end", ignoreCase = true) ->
                VoteAction.EndVote(
                        voteEvent.feedId,
                        voteEvent.voteId,
                        voteEvent.votedNames,
                        voteEvent.votedCount
                )

            event.type.equals("vote.itemadd", ignoreCase = true) ->
                VoteAction.ItemAdd(
                        voteEvent.feedId,
                        voteEvent.voteId
                )

            event.type.equals("vote.pick", ignoreCase = true) ->
                VoteAction.PickVote(
                        voteEvent.feedId,
                        voteEvent.voteId
                )

            // Named arguments are used here; the other branches pass their arguments by position.
            event.type.equals("vote.remind", ignoreCase = true) ->
                VoteAction.RemindVote(
                        voteEvent.feedId,
                        voteEvent.voteId,
                        votedNames = voteEvent.votedNames,
                        votedCount = voteEvent.votedCount,
                        votePercent = voteEvent.votePercent
                )

            else -> throw RuntimeException("event type is not vote event")
        }
    }

}
