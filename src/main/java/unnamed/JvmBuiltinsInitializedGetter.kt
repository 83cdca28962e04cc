/*
 * Reads the holder's builtins and returns their value, throwing AssertionError instead while their
 * storage is still null.
 */
package unnamed

class JvmBuiltinsInitializedGetter(private val builtins: JvmBuiltinsHolder) : () -> Boolean {
    override fun invoke(): Boolean {
        val jvmBuiltins = builtins.builtins
        if (jvmBuiltins.storage == null) {
            throw AssertionError("JvmBuiltins has not been initialized properly")
        } else {
            return jvmBuiltins.value
        }
    }
}
