package unnamed

/**
 * One change-log entry with its author's details; contents is keyed by ChangeLogKey.
 */
data class TodoChangeLogItem(
        val changeLogSeq: Long,
        val userSeq: Long,
        val userProfile: String,
        val userName: String,
        val created: String,
        val contents: Map<ChangeLogKey, TextSpec>,
        val manualIsMine: Boolean
)
