package unnamed

class TeamReserveQueryMapper(
    private val repository: NoteRepository,
    private val count: Int,
    private val fromTime: Long,
    private val toTime: Long
) : mk4<Any, Any> {
    override fun apply(o: Any): Any {
        val list = o as List<*>
        // A size mismatch refetches sent notes with the RESERVE filter. Otherwise the list passes
        // through wrapped.
        if (count != list.size) {
            return repository.fetchSent(fromTime, count, false, toTime, RestApi.NoticeFilter.RESERVE)
                .j(NotesRefreshCallback(this))
        }
        return mj4.r(list)
    }
}
