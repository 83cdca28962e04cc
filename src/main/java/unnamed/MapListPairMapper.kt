/*
 * Rx function that pairs the list given at construction with each received map, putting the list
 * first.
 */
package unnamed

import java.util.ArrayList
import io.reactivex.functions.Function

class MapListPairMapper(val list: ArrayList<*>) : Function<Map<*, *>, Pair<ArrayList<*>, Map<*, *>>> {
    override fun apply(it: Map<*, *>): Pair<ArrayList<*>, Map<*, *>> = list to it
}
