package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class RoomMembersMapper<T, R>(
    val roomMapper: RoomMapper
) : Function<T, R> {

    /**
     * Both casts are unchecked, so input must be a Pair of RoomInfo and user list.
     */
    override fun apply(input: T): R =
        with(input as Pair<RoomInfo, List<UserInfo>>) {
            roomMapper.mapRoom(this.first, this.second)
        } as R
}
