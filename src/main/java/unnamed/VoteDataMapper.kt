/*
 * Holds a context, the vote repository and the team-user repository, plus a shared date formatter,
 * with two data classes nested inside. VoteParam pairs a vote sequence with myIndex. VoteDetail
 * gathers in one object a vote's sender, title, timing, items, files, options, sharing text and
 * the current user's voting state.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.vote.UserVoteResult
import com.peltavex.teamup.data.model.vote.VoteItemInfo
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.data.model.vote.VoteSenderInfo
import java.text.SimpleDateFormat
import java.util.Locale

class VoteDataMapper constructor(
    private val context : Context,
    private val remoteVoteRepository: VoteRepository,
    private val userRepository: TeamUserRepository
) {

    data class VoteParam(val voteSeq : Long, val myIndex: Long) {
        /**
         * Prints the label Param rather than the class name.
         */
        override fun toString(): String {
            return "Param(voteSeq=$voteSeq, myIndex=$myIndex)"
        }
    }
    /**
     * Status, item and file lists, isVoted and userVoteResult are var and can change after
     * construction; myVotedItemIndex may be null.
     */
    data class VoteDetail(
        val profileImage : String,
        val name : String,
        val departmentName : String,
        val voteSeq: Long,
        val userSeq: Long,
        val isVoteMaker : Boolean,
        val title: String,
        val endTimeToString : String,
        val itemType: VoteItemType,
        val description: String,
        val created: String,
        var status: VoteStatusType,
        val team: Long,
        val shareStr: String,
        val voteSenderInfo: VoteSenderInfo,

        val sendSeq1 : Long,
        val sendSeq2 : Long,
        val sendType : VoteSendType,
        var voteItemInfoList: List<VoteItemInfo>,
        var voteItemFileList: List<FileInfo>,
        val hasImageItem : Boolean,
        var isVoted : Boolean,
        val myVotedItemIndex : List<Int>?,
        val optionItemAdd: Boolean,
        val optionMultiChoice: Boolean,
        val optionAnonymous: Boolean,
        val optionTypeToString: String,
        var userVoteResult: UserVoteResult,
        val participationUserCount : Int
    )

    /**
     * Year.month.day, an AM/PM marker and 12-hour time, in the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd a hh:mm", Locale.getDefault())

}
