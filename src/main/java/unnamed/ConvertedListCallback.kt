package unnamed

class ConvertedListCallback(private val listener: PagedList.PageCallback<NoteInbox>) : Function1<List<NoteInbox>, Unit> {
    override fun invoke(p1: List<NoteInbox>) {
        // Unlike ListCallback, this passes the list through a copy before it reaches the
        // listener.
        listener.onItemsLoaded(p1.toList())
    }

}
