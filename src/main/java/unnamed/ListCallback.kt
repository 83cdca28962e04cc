package unnamed

class ListCallback(private val listener: di0.a) : Function1<List<NoteSentItem>, Unit> {
	override fun invoke(p1: List<NoteSentItem>) {
        // Passes the list on as received, with no copy.
        listener.a(p1)
    }

}
