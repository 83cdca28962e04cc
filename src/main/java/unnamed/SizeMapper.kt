package unnamed

import io.reactivex.functions.Function

/** The number of items in a list. */
object SizeMapper : Function<List<*>, Int> {
    override fun apply(list: List<*>): Int = list.size
}
