package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

class ChatSearchPageMapper<T, R>(
    val repository: NoteRepository,
    val pageSize: Int,
    val roomId: Long,
    val threadId: Long
) : Function<List<R>, Any> {
    override fun apply(results: List<R>): Any {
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
