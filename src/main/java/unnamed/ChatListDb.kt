package unnamed

/**
 * Room search over the rooms stored on the device: the search screen reads a team's rooms from db,
 * loads their members and keeps the rooms whose name or member names contain the query.
 */
class ChatListDb(@JvmField val db: DatabaseHelper) {

    /** One room search: the team, the current user and the text searched for. */
    data class RoomListParam(val teamIndex: Long, val userIndex: Long, val searchStr: String)
}
