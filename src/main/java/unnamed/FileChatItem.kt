/*
 * Chat list item for a shared file, with one extra read-only name accessor.
 */
package unnamed

/**
 * Every value is passed straight to the base class.
 */
class FileChatItem(
        index: Long,
        userName: String,
        profileImageUrl:String,
        created: String,
        userIndex: Long,
        fileName: String,
        saveUrl: String,
        openUrl: String,
        entireContent: String
) : AbstractChatItem(index, userName, profileImageUrl, created, userIndex, fileName, saveUrl, openUrl, entireContent) {

        /**
         * Reads the base class's fileName on every access; nothing is cached here.
         */
        val displayFileName: String
                get() = fileName
}
