package unnamed

class FileSearchUseCase(
        val fileRepository: FileRepository,
        internal val userRepository: TeamUserRepository) {

    enum class SearchType {
        FeedGroup, Conversation, Stash, Cloud
    }

    /**
     * startIndex and count are passed on as given, without range checks.
     */
    data class FileSearchParams(val teamIndex: Long, val startIndex: Int, val count: Int, val query: String, val type: SearchType) {
        /** The team searched in and the first result asked for, under the names the search task reads them by. */
        val targetIndex: Long get() = teamIndex
        val offset: Long get() = startIndex.toLong()
    }
}
