/*
 * A one-method callback that receives a single value of type T.
 */
package unnamed

interface LoadMoreCallback<T> {
    fun accept(t: T)
}
