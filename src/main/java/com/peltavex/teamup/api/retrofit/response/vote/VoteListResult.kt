package com.peltavex.teamup.api.retrofit.response.vote

import com.peltavex.teamup.data.model.vote.Vote

/**
 * One vote of a vote box page as the list screens read it: the vote's row, the vote it comes from,
 * and whether the user has voted ("YES" or "NO").
 */
data class VoteListResult(val vote: Row, val source: Vote, val voted: String) {

    /**
     * The row of one vote: its seq, title, created and end times, and its state for the user
     * (a VoteType name: YES voted, NO not yet, END ended).
     */
    data class Row(
        val voteIndex: Long,
        val title: String,
        val endDate: Long,
        val status: Long,
        val voteType: String
    )

    companion object {
        /** The row of [vote] for the user [myIndex]. */
        @JvmStatic
        fun of(vote: Vote, myIndex: Long): VoteListResult {
            val voted = vote.userVoteResult.participationUserList.any { it.userId == myIndex }
            val type = when {
                vote.status.equals("END", ignoreCase = true) -> "END"
                voted -> "YES"
                else -> "NO"
            }
            return VoteListResult(
                Row(vote.voteSeq, vote.title, vote.created, vote.endTime, type),
                vote,
                if (voted) "YES" else "NO"
            )
        }
    }
}
