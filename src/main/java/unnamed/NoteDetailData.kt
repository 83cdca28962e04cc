package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

data class NoteDetailData(
    var noteDetail: NoteDetail, var restoreMode: TodoEvent, var initialized: Boolean
) {

    /**
     * One user per file, so a user with several files appears several times.
     */
    fun getFollowerUsers(): List<SimpleUserInfo> {
        return noteDetail.files.map { it.user }
    }

    fun getFollowingUsers(): List<SimpleUserInfo> {
        return noteDetail.receivedUsers.map { it.userInfo }
    }
}
