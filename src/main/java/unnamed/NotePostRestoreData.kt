/*
 * Mutable holder for what a note post restores; every field starts empty or null, so a fresh
 * instance carries no restore data.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

data class NotePostRestoreData(
    var restoreMode: TodoEvent = TodoEvent.Empty,
    var contentData: NoteRestoreContentData? = null,
    var inviteReceiverData : NotePostInvitedReceiverData? = null,
    var inviteCcData : NotePostInvitedCcData? = null,
    var cloudFiles: List<FileInfo> = emptyList(),
    var contentRestoreData: NoteRestoreContentData? = null
)
