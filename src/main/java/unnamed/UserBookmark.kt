package unnamed

/**
 * Pairs a path with the users bookmarked under it.
 */
data class UserBookmark(val path: String,
                        val users: List<BookmarkUserInfo>) {
    /** The users under the path, as the bookmark tree (UserBookmarkTreeBuilder) files them. */
    val items: List<BookmarkUserInfo>
        get() = users
}
