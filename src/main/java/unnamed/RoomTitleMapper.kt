package unnamed

import android.text.TextUtils
import com.peltavex.teamup.data.model.RoomInfo

internal class RoomTitleMapper(
    private val resolver: ChatRoomDependencies
) : mk4<RoomInfo, Any> {
    override fun apply(roomInfo: RoomInfo): Any {
        // Title priority is name, then roomName. Member names are loaded only when both are empty.
        return when {
            TextUtils.isEmpty(roomInfo.name).not() -> {
                mj4.r(roomInfo.name)
            }
            TextUtils.isEmpty(roomInfo.roomName).not() -> {
                mj4.r(roomInfo.roomName)
            }
            else -> {
                // Member names are looked up within the room's team.
                resolver.getRoomName.loadUserNames(
                        TeamUserNamesUseCase.Param(
                                roomInfo.teamId,
                                roomInfo.users
                        )
                )
            }
        }.s(RoomNameApplier(roomInfo))
    }
}
