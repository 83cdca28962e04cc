package unnamed

import com.peltavex.teamup.ui.todo.data.ChangeLogViewType

/**
 * One change-log entry with its author's details; contents is keyed by ChangeLogViewType.
 */
data class TodoChangeLogItem(
        val changeLogSeq: Long,
        val userSeq: Long,
        val userProfile: String,
        val userName: String,
        val created: String,
        val contents: Map<ChangeLogViewType, TextSpec>,
        val manualIsMine: Boolean
)
