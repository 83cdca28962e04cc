/*
 * A continuation that keeps a parent and a value as a pair. On an exception it restores that pair
 * through ThreadContextUtils and clears it, then passes the exception to
 * CoroutineUtils.handleResult.
 */
package unnamed

class CancellableHolder<T> : AbstractContinuation<T>() {
    var parent: q05? = null
    var value: Any? = null

    override fun handleException(exception: Any?) {
        parent?.let {
            ThreadContextUtils.restore(it, value)
            parent = null
            value = null
        }
        CoroutineUtils.handleResult(exception, null)
    }

    /**
     * Returns true only when a parent was set. It clears both fields, so a later handleException
     * skips the restore.
     */
    fun tryClear(): Boolean {
        if (parent == null) return false
        parent = null
        value = null
        return true
    }
}
