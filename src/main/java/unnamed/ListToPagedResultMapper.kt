/*
 * Pairs each emitted list with the fixed repo, repo first, both passed through unchanged.
 */
package unnamed

import io.reactivex.functions.Function

class ListToPagedResultMapper(val repo:NoteSentDetail) : Function<List<Any?>,Pair<NoteSentDetail,List<Any?>>> {
    override fun apply(list:List<Any?>):Pair<NoteSentDetail,List<Any?>> {
        return Pair(repo,list)
    }
}
