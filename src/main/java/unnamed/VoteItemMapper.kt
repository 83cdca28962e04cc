/*
 * Rx mapping step that turns a vote detail plus a user-id lookup map into one participant entry
 * per vote item, in item order. Each entry pairs the item's display title with the sorted users
 * who selected it. Date-type titles are read with dateParser and rewritten with dateFormatter,
 * with a fallback text when parsing fails.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.rnc.R
import java.text.ParseException
import java.text.SimpleDateFormat
import io.reactivex.functions.Function

class VoteItemMapper(
    private val parent: VoteParticipantInfoFactory,
    private val dateParser: SimpleDateFormat,
    private val dateFormatter: SimpleDateFormat
) : Function<Pair<VoteDataMapper.VoteDetail, Map<Long, SimpleUserInfo>>, List<VoteParticipantInfoFactory.ParticipantInfo>> {
    override fun apply(
        voteWithUsers: Pair<VoteDataMapper.VoteDetail, Map<Long, SimpleUserInfo>>
    ): List<VoteParticipantInfoFactory.ParticipantInfo> {
        val (vote, dic) = voteWithUsers
        val result = mutableListOf<VoteParticipantInfoFactory.ParticipantInfo>()
        vote.voteItemInfoList.forEach { item ->
            // The first item type holds plain text, the second one a date to be reformatted
            val itemTitle = when (vote.itemType.ordinal) {
                0 -> item.itemTitle
                1 -> {
                    try {
                        // A title dateParser cannot read shows the invalid_date_format string
                        // instead of failing the whole mapping.
                        val date = dateParser.parse(item.itemTitle)
                        dateFormatter.format(date)
                    } catch (e: ParseException) {
                        parent.context.getString(R.string.invalid_date_format)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            vote.userVoteResult
                .participationUserList
                .filter { it.selectedItems.contains(item.itemSeq.toInt()) }
                .map { dic.getValue(it.userId) }
                .sortedWith(SimpleUserNameComparator())
                .also { users ->
                    result.add(VoteParticipantInfoFactory.ParticipantInfo(itemTitle, users))
                }
        }
        return result
    }
}
