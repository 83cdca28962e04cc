package unnamed

class UnitListCallback(val callback: di0.a<NoteSentItem>) : Function1<List<NoteSentItem>, Unit> {
    override fun invoke(p1: List<NoteSentItem>) {
        // Passes a copy, so later changes to p1 do not reach the callback.
        callback.a(p1.toList())
    }

}
