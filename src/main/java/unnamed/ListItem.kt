package unnamed

/**
 * A post that a "#" tag can point at, as the tag lists show it: the post, its writer's name and
 * its board's name.
 */
class ListItem(
    @JvmField val feed: Feed,
    @JvmField val userName: String,
    @JvmField val department: String
) {
    /**
     * The post's index (written into the tag as "#id"), the number shown for it and its text.
     */
    class Feed(@JvmField val id: Long, @JvmField val number: Long, @JvmField val content: String)
}
