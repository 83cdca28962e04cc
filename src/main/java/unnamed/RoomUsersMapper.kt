/*
 * Rx mapping step for a page of sent-note results. A page whose size equals pageSize passes
 * through unchanged. A page of any other size triggers a fetchSent for the same room, page size
 * and offset with the RESERVE filter, and the result goes to NotesObserver on success.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class RoomUsersMapper(
    val repository: NoteRepository,
    val pageSize: Int,
    val roomId: Long,
    val offset: Long,
) : Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>> {
    override fun apply(users: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        // Example: with pageSize 20, a list of 20 items is returned as is, while a list of 7 or 0
        // items is fetched again.
        if (pageSize != users.size) {
            return NoteRepository.fetchSent(
                this@RoomUsersMapper.repository,
                this@RoomUsersMapper.roomId,
                this@RoomUsersMapper.pageSize,
                true,
                this@RoomUsersMapper.offset,
                TeamUpApiClient.NoticeFilter.RESERVE,
            ).doOnSuccess(NotesObserver(this@RoomUsersMapper))
        } else {
            return Single.just(users)
        }
    }
}
