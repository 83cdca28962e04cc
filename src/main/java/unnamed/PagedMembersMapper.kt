package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class PagedMembersMapper<T, R>(
    val repository: NoteRepository,
    val expectedSize: Int,
    val groupId: Long
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any {
        val list = t as List<*>
        // When the list size differs from expectedSize, the list is fetched again from the
        // repository; otherwise it is emitted as is.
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
