/*
 * Data class variant of ChatRoomType holding room and message indices, optional name.
 */
package unnamed

data class CategoryChat(val roomIndex: Long, val messageIndex: Long, val roomName: String?, val roomUsersIsEmpty: Boolean) : ChatRoomType()
