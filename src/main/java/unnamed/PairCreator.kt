package unnamed

import io.reactivex.functions.BiFunction

/**
 * A stateless singleton that pairs any two values, nulls included, into a Pair.
 */
object PairCreator : BiFunction<Any?, Any?, Any?> {
    override fun apply(first: Any?, second: Any?): Any {
        return Pair<Any?, Any?>(first, second)
    }
}
