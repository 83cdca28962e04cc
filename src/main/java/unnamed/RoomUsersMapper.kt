package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class RoomUsersMapper<T, R>(
    val repository: NoteRepository,
    val pageSize: Int,
    val roomId: Long,
    val offset: Long,
) : Function<List<*>, Any> {
    /**
     * A full page is passed on unchanged. A short page triggers another request for this room with
     * the same page size and offset, in RESERVE mode.
     */
    override fun apply(users: List<*>): Any {
        if (pageSize != users.size) {
            return NoteRepository.requestUsers(
                this@RoomUsersMapper.repository,
                this@RoomUsersMapper.roomId,
                this@RoomUsersMapper.pageSize,
                true,
                this@RoomUsersMapper.offset,
                RequestTypes.Mode.RESERVE,
            ).flatMap(RoomUsersMapperFetch(this@RoomUsersMapper))
        } else {
            return Single.just(users)
        }
    }
}
