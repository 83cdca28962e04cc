/*
 * Maps a list of numeric ids to Long and drops the one equal to the params' feed owner index.
 */
package unnamed

import io.reactivex.functions.Function

class ExcludeIdFilter<T, R>(private val idHolder: ReadStatusUseCase.Params) : Function<Any, List<Long>> {
    override fun apply(input: Any): List<Long> {
        val list = input as List<*>
        val l = mutableListOf<Long>()
        list.forEach {
            // A non-Number element throws ClassCastException. Example: [3, 5, 7] with owner 5
            // gives [3, 7].
            var idx = (it as Number).toLong()
            if (idx != idHolder.feedOwnerIndex) {
                l.add(idx)
            }
        }

        return l
    }
}
