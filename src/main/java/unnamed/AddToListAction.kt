/*
 * Callable that adds each received value to the wrapped collection.
 */
package unnamed

class AddToListAction<T: Any>(private val list: MutableCollection<T>) : (T) -> Unit {

    override fun invoke(p1: T) {
        list.add(p1)
    }

}
