package unnamed

/**
 * The counts the CMC drawer cells show: approvals waiting, unread mails and unread notes.
 */
data class PageState(val approvalCount: Int, val mailCount: Int, val noteCount: Int)
