package unnamed

object FromIterableMapper : mk4<List<*>, dj4<*>> {
    /**
     * Turns the list into one emission per element, in list order.
     */
    override fun apply(statuses: List<*>) = dj4.fromIterable(statuses)
}
