/*
 * Builds a NoteDetail from one draft and a map of user ids to user info. It runs as an Rx function
 * once the needed users have been loaded.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.domain.note.GetNoteDetail
import io.reactivex.functions.Function

/**
 * 쪽지 상세보기 데이터 생성
 */
class NoteDetailMapper(
    private val detail: GetNoteDetail,
    private val source: PostDraft
) : Function<Map<Long, SimpleUserInfo>, NoteDetail> {

    override fun apply(userInfoMap: Map<Long, SimpleUserInfo>): NoteDetail {
        // getValue throws NoSuchElementException when a key is missing, so the map must contain
        // this key and every receiver and cc user id below.
        val sendInfo = userInfoMap.getValue(source.createdAt)
        val receivedUsers = source.receivedUsers.map { TodoItem(source.authorId, userInfoMap.getValue(it.userId), it.readTime, it.confirmTime) }
        val ccUsers = source.ccUsers.map { TodoItem(source.authorId, userInfoMap.getValue(it.userId), it.readTime, it.confirmTime) }

        val myId = detail.profileRepository.getMyUserId()
        // If the draft's createdAt equals the current user's id, the note is filed as SENT. Any
        // other value files it in INBOX.
        val targetFolder = if (source.createdAt == myId) MessageFolder.SENT else MessageFolder.INBOX

        return NoteDetail(source.draftId, source.authorId, sendInfo, targetFolder, receivedUsers, ccUsers, source.contentType, source.title, source.content, source.priority, source.taggedUserIndices, source.taggedFeedIndices, source.version, source.status, source.files, source.vote)
    }
}
