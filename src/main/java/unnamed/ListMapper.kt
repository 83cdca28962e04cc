package unnamed

import io.reactivex.functions.Function

/**
 * A stateless object, so one shared instance serves every stream.
 */
object ListMapper : Function<List<Any?>, List<Any?>> {
    override fun apply(list: List<Any?>): List<Any?> {
        return list.copyList()
    }
}
