package unnamed

/** Gives a value when asked (FileGridDimenProvider: a grid's cell width or its margin, read from the resources). */
interface ValueProducer<T> {
    fun provide(): T
}
