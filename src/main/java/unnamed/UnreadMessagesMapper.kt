package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * 받은 리스트의 개수가 기대한 개수와 다르면
 * 읽지 않은 리스트를 다시 조회하는 mapper
 */
class UnreadMessagesMapper(
    private val repository: NoteRepository,
    private val expectedCount: Int,
    private val roomId: Long,
    private val since: Long
) : Function<List<NoteInboxWrapper>, Single<List<NoteInboxWrapper>>>, NoteListHost {

    override fun apply(inboxes: List<NoteInboxWrapper>): Single<List<NoteInboxWrapper>> = inboxes.let { list ->
        when (expectedCount != list.size) {
            true -> repository.fetchInbox(roomId, expectedCount, true, since, TeamUpApiClient.NoticeFilter.UNREAD)
                .doOnSuccess(NotesListConsumer4(this))
            else -> Single.just(list)
        }
    }
}
