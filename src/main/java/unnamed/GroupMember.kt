package unnamed

/** A member of a feed group as the tag list shows it. */
class GroupMember(
    @JvmField val userIndex: Long,
    @JvmField val name: String,
    @JvmField val department: String,
    @JvmField val thumbnail: String,
    @JvmField val position: String
)
