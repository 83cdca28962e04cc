package unnamed

object FlattenListMapper : mk4<Any, Any> {
    /**
     * Turns the list into a stream of its elements and throws if the input is not a List.
     */
    override fun apply(imageInfoList: Any): Any =
        dj4.fromIterable(imageInfoList as List<*>)
}
