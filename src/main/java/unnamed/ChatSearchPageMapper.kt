/*
 * After a search page arrives, decides whether to keep those results or fetch the sent list again
 * from the repository.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

class ChatSearchPageMapper(
    val repository: NoteRepository,
    val pageSize: Int,
    val roomId: Long,
    val threadId: Long
) : Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>> {
    override fun apply(results: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        //검색결과 개수 pageSize 체크
        return if (pageSize != results.size) {
            repository.fetchSent(roomId, pageSize,
                    true, threadId, TeamUpApiClient.NoticeFilter.ALL
            ).doOnSuccess(NoteListConsumer(this))
        } else {
            Single.just(results)
        }
    }
}
