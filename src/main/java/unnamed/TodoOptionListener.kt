package unnamed

interface TodoOptionListener {
    fun setDeadlineEnabled(enabled: Boolean)

    fun setAlarmEnabled(enabled: Boolean)

    fun setStatusEnabled(enabled: Boolean)

    fun setAssigneeEnabled(enabled: Boolean)

    fun setAttachmentEnabled(enabled: Boolean)

    fun setCommentEnabled(enabled: Boolean)

    fun setNoticeEnabled(enabled: Boolean)
}
