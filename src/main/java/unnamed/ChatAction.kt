/*
 * Closed set of actions a user can take on chat messages, so a when expression over ChatAction can
 * be exhaustive without an else branch.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.TeamInfo

sealed class ChatAction {
    /**
     * These four share one shape, team plus note index, and differ only by type, so handlers tell
     * them apart by class.
     */
    data class ReplyAll(val teamInfo: TeamInfo, val noteIndex: Long) : ChatAction()
    data class Reply(val teamInfo: TeamInfo, val noteIndex: Long) : ChatAction()
    data class Forward(val teamInfo: TeamInfo, val noteIndex: Long) : ChatAction()
    data class Resend(val teamInfo: TeamInfo, val noteIndex: Long) : ChatAction()
    object Discard: ChatAction()
    /**
     * Plain classes, not data classes: two instances with equal values are not equal.
     */
    class FileAttach(val file: FileInfo) : ChatAction()
    class Delete(val messageIndex: Long) : ChatAction()
    class MoveMessage(val fromIndex: Long, val toIndex: Long) : ChatAction()
    object Cancel : ChatAction()
    object Open : ChatAction()
    object Refresh : ChatAction()
    object Edit : ChatAction()
    object Copy : ChatAction()
    object Share2 : ChatAction()
}
