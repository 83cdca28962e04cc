/*
 * Callback contract with an enabled check and handlers for a vote item result and a pre-vote file
 * info.
 */
package unnamed

import com.peltavex.teamup.data.model.vote.PreVoteFileInfo

interface PreVoteFileListener {
    fun isEnabled(): Boolean

    fun onResult(result: VoteItemViewModel)

    fun onFileInfo(preVoteFileInfo: PreVoteFileInfo)
}
