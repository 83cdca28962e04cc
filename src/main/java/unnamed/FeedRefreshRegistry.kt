package unnamed

/** The feed screens that are alive (they add themselves on creation and remove themselves on destruction). */
object FeedRefreshRegistry {
    @JvmField
    val listeners = HashSet<Any>()
}
