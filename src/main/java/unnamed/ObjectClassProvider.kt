/*
 * Shared function object whose invoke always returns the Class object for Any.
 */
package unnamed

object ObjectClassProvider : () -> Class<Any> {

    override fun invoke(): Class<Any> {
        return Any::class.java
    }
}
