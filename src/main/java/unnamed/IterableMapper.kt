/*
 * Maps a cx5 value to the iterator returned by its iterator().
 */
package unnamed

object IterableMapper : Function1<cx5<*>, Iterator<*>> {
    override fun invoke(it: cx5<*>): Iterator<*> =
            it.iterator()
}
