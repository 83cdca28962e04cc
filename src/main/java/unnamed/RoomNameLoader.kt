package unnamed

import android.text.TextUtils
import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Observable
import io.reactivex.Single

// 채팅방 별 이름을 가져오거나 만듭니다.
class RoomNameLoader constructor(val getRoomName: TeamUserNamesUseCase) {
    /**
     * 채팅방 이름을 로딩합니다. 채팅방 이름이 없는 경우에는 생성합니다.
     * @return 채팅방 이름 목록을 반환합니다.
     */
    fun loadRoomNames(parameter: RoomListParam): Single<List<RoomItem>> =
            Observable.fromIterable(parameter.roomInfoList)
                    .flatMapSingle<RoomItem> { roomInfo ->
                        // 각 방 별 이름이 있으면 추출하거나 이름이 없으면 생성합니다.
                        // 이름이 있는 경우에는 값만 담은 객체를 반환합니다.
                        // 이름이 없는 경우에는 (이름을 만들고) 만들어진 이름을 담은 객체를 반환합니다.
                        val roomName = if (TextUtils.isEmpty(roomInfo.roomName)) roomInfo.summary else roomInfo.roomName
                        // A blank roomName falls back to summary. Only when both are blank are the
                        // team users' names loaded, and RoomRenameMapper builds the item from
                        // them.
                        if (TextUtils.isEmpty(roomName))
                            getRoomName.loadUserNames(TeamUserNamesUseCase.Param(roomInfo.teamId, roomInfo.users)).map(RoomRenameMapper(roomInfo))
                        else
                            Single.just(RoomItem(roomInfo, roomName))
                    }.toList()

    /**
     * 이름을 로딩할 채팅방 정보 목록입니다.
     */
    data class RoomListParam(val roomInfoList: List<RoomInfo>)
}
