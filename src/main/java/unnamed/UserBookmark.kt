package unnamed

/**
 * Pairs a path with the users bookmarked under it.
 */
data class UserBookmark(val path: String,
                        val users: List<BookmarkUserInfo>)
