package unnamed

class PagedMembersMapper<T, R>(
    val repository: NoteRepository,
    val expectedSize: Int,
    val groupId: Long
) : mk4<Any?, Any?> {
    override fun apply(t: Any?): Any {
        val list = t as List<*>
        // When the list size differs from expectedSize, the list is fetched again from the
        // repository; otherwise it is emitted as is.
        val observableContacts = if (expectedSize != list.size) {
            repository.fetchRecentSent(
                groupId,
                expectedSize,
                RestApi.NoticeFilter.ALL
            ).j(NotesListConsumer(this))
        } else {
            mj4.r(list)
        }
        return observableContacts
    }
}
