/*
 * Groups a room's info, members, user settings, notice, status and media into one room element.
 */
package unnamed

interface ChatRoomState : RoomElement {
    val roomInfo: RoomInfo
    val members: List<RoomMember>
    val settings: RoomUserSetting
    val notice: RoomNotice
    val status: ResourceAccessor
    val media: EmptyMarker
}
