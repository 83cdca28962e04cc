/*
 * Returns a new list with the fixed former list placed before each received list.
 */
package unnamed

import io.reactivex.functions.Function

class ListConcatFunction<T>(val formerList: List<T>) : Function<List<T>, List<T>> {
    override fun apply(latter: List<T>): List<T> = formerList + latter
}
