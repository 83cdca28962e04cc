package unnamed

import io.reactivex.functions.Function

class ListToPagedResultMapper<T,R>(val repo:ListSource) : Function<List<Any?>,Pair<ListSource,List<Any?>>> {
    /**
     * Returns the list unchanged, paired with the repo given at construction.
     */
    override fun apply(list:List<Any?>):Pair<ListSource,List<Any?>> {
        return Pair(repo,list)
    }
}
