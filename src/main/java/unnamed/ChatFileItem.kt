package unnamed

/**
 * Every value is passed straight to the base class, and saveUrl is forwarded there without an
 * override of its own.
 */
class ChatFileItem(override val id: Long, override val userName: String, override val profileImageUrl: String, override val created: String, override val fileSize: Long, override val fileName: String, saveUrl: String, override val openUrl: String, override val entireContent: String) : AbstractChatItem(id, userName, profileImageUrl, created, fileSize, fileName, saveUrl, openUrl, entireContent) {
    override val title: String?

    init {
        // A file item is titled by its file name
        title = fileName
    }
}
