/*
 * RxJava mapper pairing each incoming list with the fixed Int list.
 */
package unnamed

import io.reactivex.functions.Function

class ListPairMapper(private val items: List<Int>) : Function<List<*>, Pair<*, *>> {

    override fun apply(t: List<*>) = Pair(t, items)
}
