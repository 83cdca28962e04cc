package unnamed

import com.peltavex.teamup.data.model.vote.PreVoteFileInfo

/**
 * Holds one vote item's title and optional pre-vote file info; both fields are mutable.
 */
data class VoteItemViewModel(
    var itemTitle: String,
    var voteFileInfo: PreVoteFileInfo?
)
