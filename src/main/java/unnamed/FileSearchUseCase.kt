package unnamed

class FileSearchUseCase(
        private val fileRepository: FileRepository,
        internal val userRepository: TeamUserRepository) {

    enum class SearchType {
        FeedGroup, Conversation, Stash, Cloud
    }

    /**
     * startIndex and count are passed on as given, without range checks.
     */
    data class Param(val teamIndex: Long, val startIndex: Int, val count: Int, val query: String, val type: SearchType)
}
