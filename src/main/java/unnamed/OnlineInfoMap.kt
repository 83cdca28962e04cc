package unnamed

/** The online status of a team's users, by user index. */
class OnlineInfoMap(val map: HashMap<Long, OnlineInfo>) {
    /** The status of one user; throws NoSuchElementException for a user the map doesn't hold. */
    operator fun get(userIndex: Long): OnlineInfo = map.getValue(userIndex)
}
