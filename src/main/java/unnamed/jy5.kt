/*
 * Wraps a Throwable with a handled flag. The flag is a volatile Int named _handled so the shared
 * field updater can flip it atomically; toString shows the class name and the cause.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class jy5(
        @JvmField val cause: Throwable,
        handled: Boolean = false
) {
	@Volatile
	@JvmField
	var _handled: Int = if (handled) 1 else 0

	override fun toString(): String = "${javaClass.simpleName}[$cause]"

	companion object {
		@JvmField
		val handledUpdater: AtomicIntegerFieldUpdater<jy5> =
			AtomicIntegerFieldUpdater.newUpdater(jy5::class.java, "_handled")
	}
}
