/*
 * The default dispatcher singleton, which refuses to close and exposes a limited IO view over
 * itself.
 */
package unnamed

object DefaultDispatcher : DefaultCoroutineDispatcher() {
	/**
	 * Parallelism comes from the system property. The default is the processor count, but never
	 * less than 64.
	 */
	val io = LimitedDispatcher(this, CoroutineUtils.systemProp("kotlinx.coroutines.io.parallelism", SystemProperties.availableProcessors.coerceAtLeast(64)), "Dispatchers.IO", 1)

	override fun close(){
		throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
	}

	override fun toString() = "Dispatchers.Default"
}
