/*
 * Exposes one enabled flag. The nested Disabled provider always reports false and offers a shared
 * instance.
 */
package unnamed

interface FlagProvider {
    val isEnabled: Boolean

    /**
     * [isEnabled] is always `false`.
     */
    class Disabled : FlagProvider {
        override val isEnabled: Boolean
            get() = false

        companion object {
            @JvmField
            val instance = Disabled()
        }
    }

}
