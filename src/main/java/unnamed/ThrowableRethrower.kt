package unnamed

import io.reactivex.functions.Function

/**
 * Rethrows its input, which must be a Throwable; any other value fails with a ClassCastException.
 */
object ThrowableRethrower : Function<Any, Any> {
	override fun apply(o: Any): Any {
		throw o as Throwable
	}
}
