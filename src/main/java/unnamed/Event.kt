package unnamed

/**
 * Content posted through LiveData that a screen acts on once: the first read hands it out, later
 * reads (after a rotation, say) get null.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun consumeContent(): T? = getContentIfNotHandled()
}
