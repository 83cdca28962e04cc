package unnamed

internal class FallbackLiveData<T>(private val fallback: T) : pk<T>() {
    /**
     * A stored null also yields the fallback, so null appears only if the fallback is null.
     */
    override fun d(): T? = super.d() ?: fallback
}
