/*
 * Each invocation wraps the given holder in a new InstanceProvider.
 */
package unnamed

class InstanceFactory (private val holder: ReflectiveHolder) : () -> Any {
    override fun invoke(): Any {
        return ReflectiveHolder.InstanceProvider(holder)
    }
}
