/*
 * Checks a fetched page of sent notes against the requested page size. A page that is shorter or
 * longer triggers one more sent-notes fetch for the same group and timestamp, and that result also
 * passes through NoteListResultMapper.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

class ScheduleListMapper(
    val repository: NoteRepository,
    val pageSize: Int,
    val groupId: Long,
    val timestamp: Long
) : Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>> {
    override fun apply(list: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        // Fetch again when the received list size differs from the requested page size
        return if (pageSize != list.size) {
            NoteRepository.fetchSent(repository, groupId, pageSize, false, timestamp,
                    TeamUpApiClient.NoticeFilter.ALL)
                    .doOnSuccess(NoteListResultMapper(this))
        } else {
            Single.just(list)
        }
    }
}
