/*
 * Builds fixed in-memory vote fixtures at construction: three Vote objects in votes and one
 * PreVote in preVotes. Each Vote comes with a UserVoteResult that lists participants, the item ids
 * they picked, and a separate id list. Each Vote also carries its items and its ITEM_ADD,
 * MULTI_CHOICE and ANONYMOUS options. Both maps are public and mutable, so callers can replace or
 * remove entries. Every instance holds the same data except the PreVote timestamp.
 */
package unnamed

import com.peltavex.teamup.data.model.vote.ParticipationUser
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.data.model.vote.PreVoteItemInfo
import com.peltavex.teamup.data.model.vote.UserVoteResult
import com.peltavex.teamup.data.model.vote.Vote
import com.peltavex.teamup.data.model.vote.VoteFileInfo
import com.peltavex.teamup.data.model.vote.VoteItemInfo
import com.peltavex.teamup.data.model.vote.VoteOptionInfo
import com.peltavex.teamup.data.model.vote.VoteSenderInfo

class SampleVoteData {
    /**
     * Keys 1 to 3, each equal to its Vote's first constructor argument.
     */
    val votes = mutableMapOf<Long, Vote>()
    val preVotes = mutableMapOf<Long, PreVote>()

    init {
        val vote1UserVote = UserVoteResult(
            listOf(
                ParticipationUser(150, listOf(1)),
                ParticipationUser(151, listOf(2)),
                ParticipationUser(153, listOf(4)),
                ParticipationUser(152, listOf(3))
            ),
            listOf(157,158, 161)
        )

        // Every item's last argument is 1, matching one participant for each of items 1 to 4. The
        // options are no adding, single choice and anonymous.
        votes[1] = Vote(1, 189, "맛있는 과자 월드컵", 1628130540, "TEXT_TYPE",
            "맛있는 과자 월드컵 4강",
            1628130540, "YES", listOf(1), "", 0,
            VoteSenderInfo("CHAT", 60603, 3757, 0),
            listOf(
                VoteItemInfo(1, "칸초", null, 1),
                VoteItemInfo(2, "빈츠", null, 1),
                VoteItemInfo(3, "초코송이", null, 1),
                VoteItemInfo(4, "포카칩", null, 1)
            ),
            listOf(VoteOptionInfo("ITEM_ADD", "NO"),
        VoteOptionInfo("MULTI_CHOICE", "NO"),
        VoteOptionInfo("ANONYMOUS","YES")),
            vote1UserVote
        )

        val vote2UserVote = UserVoteResult(
            listOf(
                ParticipationUser(150, listOf(1)),
                ParticipationUser(151, listOf(2)),
                ParticipationUser(153, listOf(1)),
                ParticipationUser(152, listOf(1))
            ),
            listOf(157, 158, 161)
        )

        // Users 150, 152 and 153 picked item 1 and user 151 picked item 2, which matches the 3 and
        // 1 in the items' last argument.
        votes[2] = Vote(2, 145, "평생 한 계절로만 살기", 1628130540, "TEXT_TYPE",
            "평생 한 계절로만 살아야 한다면?",
            1628130540, "YES", listOf(1), "", 0,
            VoteSenderInfo("NOTE", 1002,0,0),
            listOf(
                VoteItemInfo(1, "여름", null, 3),
                VoteItemInfo(2, "겨울", null, 1)
            ),
            listOf(VoteOptionInfo("ITEM_ADD", "YES"),
                VoteOptionInfo("MULTI_CHOICE", "NO"),
                VoteOptionInfo("ANONYMOUS","YES")),
            vote2UserVote
        )

        val vote3UserVote = UserVoteResult(
            listOf(
                ParticipationUser(150, listOf(1)),
                ParticipationUser(151, listOf(2)),
                ParticipationUser(189, listOf(4)),
                ParticipationUser(152, listOf(4))
            ),
            listOf(157,158, 161)
        )

        // The picks 1, 2, 4 and 4 give the last arguments 1, 1, 0 and 2. Each item here has a
        // VoteFileInfo attached, and voting is not anonymous.
        votes[3] = Vote(3, 189, "가고싶은 여행지", 1628130540, "TEXT_TYPE",
            "가장 가고싶은 여행지는?",
            1628130540, "YES", listOf(1), "", 0,
            VoteSenderInfo("FEED", 85811,13898, 0),
            listOf(
                VoteItemInfo(1, "에티오피아", VoteFileInfo("AXVknKQuuNs", 1, "ITEM", null), 1),
                VoteItemInfo(2, "칠레", VoteFileInfo("V_end746-2U",1,"ITEM", null), 1),
                VoteItemInfo(3, "세부", VoteFileInfo("f0 KdczTBINI",1,"ITEM", null), 0),
                VoteItemInfo(4, "프랑스", VoteFileInfo("PcKL56OIV9Q",1,"ITEM", null), 2)
            ),
            listOf(VoteOptionInfo("ITEM_ADD", "YES"),
                VoteOptionInfo("MULTI_CHOICE", "YES"),
                VoteOptionInfo("ANONYMOUS", "NO")),
            vote3UserVote
        )


        // Unlike the fixed Vote times, this timestamp comes from System.currentTimeMillis() when
        // the object is built.
        preVotes[1] = PreVote(150, "회식메뉴 투표 합니다", System.currentTimeMillis(), "TEXT_TYPE","회식메뉴 투표해주세요",
            listOf(PreVoteItemInfo(150, "소고기", null),
                PreVoteItemInfo(150, "돼지고기", null),
                PreVoteItemInfo(150, "양갈비", null)),
            listOf(VoteOptionInfo("ITEM_ADD", "YES"),
                VoteOptionInfo("MULTI_CHOICE", "YES"),
                VoteOptionInfo("ANONYMOUS", "YES")))
    }
}
