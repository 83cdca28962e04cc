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

/** A new list with the same items, so that later steps of a stream don't share the list they were given. */
fun <T> List<T>.copyList(): List<T> = ArrayList(this)
