/*
 * Packs the two maps fixed at construction, plus each emitted map, into a Triple in the order
 * first, second, emitted.
 */
package unnamed

import io.reactivex.functions.Function

class CombinedUserInfoMapper(
    val first: Map<*, *>,
    val second: Map<*, *>
) : Function<Map<*, *>, Triple<Map<*, *>, Map<*, *>, Map<*, *>>> {

    override fun apply(map: Map<*, *>): Triple<Map<*, *>, Map<*, *>, Map<*, *>> {
        return Triple(first, second, map)
    }
}
