package unnamed

import io.reactivex.functions.Function

/**
 * Pairs the copied cloud files with the uploaded ones, as (files, sources) for ReadListsMapper.
 */
class UploadResultMapper(private val uploads: List<*>) : Function<Any, Pair<List<*>, List<*>>> {
    override fun apply(copied: Any): Pair<List<*>, List<*>> = Pair(copied as List<*>, uploads)
}
