/*
 * Picks a title for a room as an Rx Single and applies the chosen value to the room through
 * RoomNameApplier.
 */
package unnamed

import android.text.TextUtils
import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Single
import io.reactivex.functions.Function

internal class RoomTitleMapper(
    private val resolver: ChatRoomDependencies
) : Function<RoomInfo, Single<RoomInfo>> {
    override fun apply(roomInfo: RoomInfo): Single<RoomInfo> {
        // A non-empty name wins, then a non-empty roomName, and only when both are null or empty
        // are the team's user names loaded. For example, name "" and roomName "Ops" gives
        // Single.just("Ops") with no lookup.
        return when {
            TextUtils.isEmpty(roomInfo.name).not() -> {
                Single.just(roomInfo.name)
            }
            TextUtils.isEmpty(roomInfo.roomName).not() -> {
                Single.just(roomInfo.roomName)
            }
            else -> {
                resolver.getRoomName.loadUserNames(
                        TeamUserNamesUseCase.Param(
                                roomInfo.teamId,
                                roomInfo.users
                        )
                )
            }
        }.map(RoomNameApplier<String, RoomInfo>(roomInfo))
    }
}
