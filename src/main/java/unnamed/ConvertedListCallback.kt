package unnamed

class ConvertedListCallback(private val listener: di0.a) : Function1<List<NoteInbox>, Unit> {
    override fun invoke(p1: List<NoteInbox>) {
        // Unlike ListCallback, this passes the list through a copy before it reaches the
        // listener.
        listener.a(p1.toList())
    }

}
