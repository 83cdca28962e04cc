package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class ScheduleMapper(
    private val parentHolder: NoteSentListUseCase.ParentHolder,
    private val source: NoteSentSource,
    private val simpleUser: SimpleUserInfo
) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        // Expects a Pair whose second element is a list of SimpleUserInfo; anything else
        // makes the cast throw.
        val simpleUserList = (t as Pair<*, *>).second as List<*>

        // Users are paired with confirmList by index; if the sizes differ, userList is empty
        // instead of mismatched.
        return NoteSentItem(
            noteGroupId = source.noteGroupId,
            noteRestoreId = source.noteRestoreId,
            title = source.title,
            createTime = source.createTime,
            readUserCount = source.readUserCount,
            updateTime = source.updateTime,
            type = source.type,
            restoredBy = simpleUser,
            userList = if (source.confirmList.size == simpleUserList.size) source.confirmList.mapIndexed { index, it ->
                TimedUser(
                    simpleUser = simpleUserList[index] as SimpleUserInfo,
                    confirmTime = it.endTime
                )
            } else listOf()
        )
    }
}
