package unnamed

/**
 * Single-method callback that receives one value of type T.
 */
interface ResultCallback4<T> {
    fun accept(t: T)
}
