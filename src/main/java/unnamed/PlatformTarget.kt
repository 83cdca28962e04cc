/*
 * Comparable base type for platform targets, with a shared key for multi-target values.
 */
package unnamed

abstract class PlatformTarget : Comparable<PlatformTarget> {
    companion object {
        @JvmField
        val MULTI_TARGET_PLATFORM_KEY =
            NamedValue<PlatformTarget>("MULTI_TARGET_PLATFORM")
    }
}
