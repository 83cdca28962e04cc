package unnamed

/**
 * Every value is passed straight to the base class.
 */
class ChatFileItem(index: Long, userName: String, profileImageUrl: String, created: String, userIndex: Long, fileName: String, saveUrl: String, openUrl: String, entireContent: String) : AbstractChatItem(index, userName, profileImageUrl, created, userIndex, fileName, saveUrl, openUrl, entireContent) {
    val title: String?

    init {
        // A file item is titled by its file name
        title = fileName
    }
}
