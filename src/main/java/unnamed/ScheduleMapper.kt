/*
 * An Rx mapping step that builds a sent-note list item from a note detail and its sending user. It
 * pairs each confirmation with a looked-up user.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class ScheduleMapper(
    private val parentHolder: NoteSentListUseCase,
    private val source: NoteSentDetail,
    private val simpleUser: SimpleUserInfo
) : Function<Pair<NoteSentDetail, List<Any?>>, NoteSentItem> {

    override fun apply(t: Pair<NoteSentDetail, List<Any?>>): NoteSentItem {
        // Expects a Pair whose second element is a list of SimpleUserInfo; anything else
        // makes the cast throw.
        val simpleUserList = (t as Pair<*, *>).second as List<*>

        // The fields come from the constructor's source, not from the pair's first element.
        // Received users are built only when confirmations and users match one to one. For
        // example, 3 and 3 give 3 entries, while 3 and 2 give an empty list.
        return NoteSentItem(
            id = source.noteGroupId,
            groupId = source.noteRestoreId,
            title = source.title,
            createdAt = source.createTime,
            count = source.readUserCount,
            updatedAt = source.updateTime,
            status = source.type,
            sentUser = simpleUser,
            receivedUsers = if (source.confirmList.size == simpleUserList.size) source.confirmList.mapIndexed { index, it ->
                NoteReceivedUser(
                    userInfo = simpleUserList[index] as SimpleUserInfo,
                    confirmTime = it.endTime
                )
            } else listOf()
        )
    }
}
