package unnamed

/**
 * A stateless singleton that pairs any two values, nulls included, into a ValuePair.
 */
object PairCreator : BiFunction<Any?, Any?, Any?> {
    override fun apply(first: Any?, second: Any?): Any {
        return ValuePair<Any?, Any?>(first, second)
    }
}
