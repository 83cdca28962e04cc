/*
 * Wraps an existing ArrayList as a Callable that hands back that same list instance on every call.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.Callable

class ArrayListProvider<V>(
    private val list: ArrayList<V>
) : Callable<ArrayList<V>> {

    override fun call(): ArrayList<V> = list
}
