package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

data class NoteDetailData(
    var noteDetail: NoteDetail, var restoreMode: TodoEvent, var initialized: Boolean
) {

    /**
     * The users the note was sent to in cc, one per cc entry.
     */
    fun getFollowerUsers(): List<SimpleUserInfo> {
        return noteDetail.ccUsers.map { it.userInfo }
    }

    fun getFollowingUsers(): List<SimpleUserInfo> {
        return noteDetail.receivedUsers.map { it.userInfo }
    }
}
