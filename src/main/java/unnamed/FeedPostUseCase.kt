/*
 * Holds a feed repository, a file repository, a vote mapper and a privacy-check use case, plus
 * Param, the input data for one post.
 */
package unnamed

import com.peltavex.teamup.data.model.vote.PreVote

class FeedPostUseCase(val feedRepository: FeedRepository,
                      val fileRepository: FileRepository,
                      val voteMapper: VoteMapper,
                      val checkPrivacy: CheckPrivacyUseCase) {

    /**
     * Input for one post: team and feed group, content with a markup flag, a forced-push flag,
     * tagged user and feed ids, attached file strings, and an optional pre-vote.
     */
    data class Param(val teamIndex: Long,
                     val feedGroup: Long,
                     val hasMarkUp: Boolean,
                     val isForcePush: Boolean,
                     val content: String,
                     val tagUsers: List<Long>,
                     val tagFeeds: List<Long>,
                     val attachFiles: List<String>,
                     val preVote: PreVote?)
}
