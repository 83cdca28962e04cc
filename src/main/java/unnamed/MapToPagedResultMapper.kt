package unnamed

import io.reactivex.functions.Function

class MapToPagedResultMapper<T,R>(val list:List<Long>) : Function<Map<Long,List<String>?>,Pair<List<Long>,Map<Long,List<String>?>>> {
    override fun apply(idAndReceivers:Map<Long,List<String>?>):Pair<List<Long>,Map<Long,List<String>?>> {
        // Returns the map unchanged, paired with the id list given at construction.
        return Pair(list,idAndReceivers)
    }
}
