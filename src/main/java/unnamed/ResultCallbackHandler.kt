package unnamed

class ResultCallbackHandler(private val callback: nj4) : Function1<Outcome, Unit> {
    /**
     * Outcomes other than Success and Failure are ignored, and neither callback runs.
     */
    override fun invoke(p1: Outcome) {
        if (p1 is Outcome.Success) {
            callback.b(true)
        } else if (p1 is Outcome.Failure) {
            callback.a(p1.error)
        }
    }
}
