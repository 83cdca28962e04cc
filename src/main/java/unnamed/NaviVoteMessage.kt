/*
 * Holds one vote message for the chat list: sender fields, vote title, options, end time and
 * whether voting has ended.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class NaviVoteMessage(override val index           : Long,
                      override val userName        : String,
                      override val profileImageUrl : String,
                      override val created         : String,
                      val popupContent    : String,
                      // 투표내용
                      @JvmField val userIndex       : Long,
                      @JvmField val voteSequence    : Long,
                      val voteTitle       : String,
                      val voteOptions      : List<VoteOption>,
                      val voteEndTime      : Long,
                      val isEnd           : Boolean) : ChatMessageItem {

    /**
     * readCount is not a constructor property, so equals, hashCode and copy ignore it.
     */
    override var readCount = ""

    /**
     * typeFactory is not consulted, so every instance maps to the chat_cell_navi_vote layout.
     */
    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_navi_vote
    }

    /**
     * The printed name is NaviVoteMessageViewModel, and readCount is left out.
     */
    override fun toString(): String {
        // This replaces the data-class generated toString, so a new constructor property appears
        // here only if it is added by hand.
        return "NaviVoteMessageViewModel(index=$index, userName=$userName, profileImageUrl=$profileImageUrl, " +
                "created=$created, popupContent=$popupContent, userIndex=$userIndex, voteSequence=$voteSequence, " +
                "voteTitle=$voteTitle, voteOptions=$voteOptions, voteEndTime=$voteEndTime, isEnd=$isEnd)"
    }
}
