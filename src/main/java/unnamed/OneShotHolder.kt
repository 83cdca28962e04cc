/*
 * Holds one value, which take returns once; after that take returns null until the value is set
 * again.
 */
package unnamed

class OneShotHolder<T> {

    var value: T? = null

    fun take(): T? {
        return value?.also { value = null }
    }
}
