/*
 * Checks a loaded list of sent notes against the expected size and fetches again when they differ.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class PagedMembersMapper(
    val repository: NoteRepository,
    val expectedSize: Int,
    val groupId: Long
) : Function<List<NoteSentDetail>, Single<List<NoteSentDetail>>> {
    override fun apply(t: List<NoteSentDetail>): Single<List<NoteSentDetail>> {
        val list = t
        // For example, 18 items against an expectedSize of 20 triggers a fresh fetch for groupId
        // with the ALL filter, passed to NotesListConsumer on success; a matching count returns
        // the list unchanged.
        val observableContacts = if (expectedSize != list.size) {
            repository.fetchRecentSent(
                groupId,
                expectedSize,
                TeamUpApiClient.NoticeFilter.ALL
            ).doOnSuccess(NotesListConsumer(this))
        } else {
            Single.just(list)
        }
        return observableContacts
    }
}
