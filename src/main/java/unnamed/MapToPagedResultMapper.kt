/*
 * Pairs the fixed list with each emitted id-keyed map, list first, both unchanged.
 */
package unnamed

import io.reactivex.functions.Function

class MapToPagedResultMapper<T,R>(val list:List<T>) : Function<Map<Long,R>,Pair<List<T>,Map<Long,R>>> {
    override fun apply(idAndReceivers:Map<Long,R>):Pair<List<T>,Map<Long,R>> {
        return Pair(list,idAndReceivers)
    }
}
