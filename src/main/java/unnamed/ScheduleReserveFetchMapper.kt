package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Hands the reserved notes fetched again by [ScheduleReserveMapper] to the local source and
 * passes them on.
 */
internal class ScheduleReserveFetchMapper(private val owner: ScheduleReserveMapper) :
    Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>> {
    override fun apply(notes: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        owner.owner.localSource.onNotesFetched(notes)
        return Single.just(notes)
    }
}
