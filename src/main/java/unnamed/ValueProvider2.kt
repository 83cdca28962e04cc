package unnamed

/**
 * Function object that returns its constructor value on every call.
 */
class ValueProvider2(val value: Any?) : () -> Any? {
	override fun invoke(): Any? = value
}
