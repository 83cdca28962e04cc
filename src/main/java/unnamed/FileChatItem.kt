package unnamed

/**
 * saveUrl goes only to the superclass and, unlike the other parameters, is not overridden.
 */
class FileChatItem(
        override val id: Long,
        override val userName: String,
        override val profileImageUrl:String,
        override val created: String,
        override val fileSize: Long,
        override val fileName: String,
        saveUrl: String,
        override val openUrl: String,
        override val entireContent: String
) : AbstractChatItem(id, userName, profileImageUrl, created, fileSize, fileName, saveUrl, openUrl, entireContent) {

        /**
         * Returns the stored file name unchanged.
         */
        override val displayFileName: String
                get() = fileName
}
