/*
 * Holds the shared dispatchers. A flag chooses the default or fallback dispatcher, and the main
 * dispatcher is exposed statically.
 */
package unnamed

object SchedulerHolder {
    val scheduler: DispatcherBase = if (useCoroutineScheduler) DefaultDispatcher else FallbackDispatcher

    init {
        // Forces initialization of the other dispatchers.
        UnconfinedDispatcher
        DefaultDispatcher.io
    }

    @JvmStatic
    val uiScheduler: MainCoroutineDispatcher
        get() = MainDispatcherProvider.dispatcher
}
