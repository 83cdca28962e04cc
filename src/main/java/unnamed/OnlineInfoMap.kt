package unnamed

/** The online status of a team's users, by user index. */
class OnlineInfoMap(val map: HashMap<Long, OnlineInfo>)
