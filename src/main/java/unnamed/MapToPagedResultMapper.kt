package unnamed

class MapToPagedResultMapper<T,R>(val list:List<Long>) : mk4<Map<Long,List<String>?>,Pair<List<Long>,Map<Long,List<String>?>>> {
    override fun apply(idAndReceivers:Map<Long,List<String>?>):Pair<List<Long>,Map<Long,List<String>?>> {
        // Returns the map unchanged, paired with the id list given at construction.
        return Pair(list,idAndReceivers)
    }
}
