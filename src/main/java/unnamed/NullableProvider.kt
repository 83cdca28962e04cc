/*
 * Exposes an optional KotlinSimpleType; the Empty singleton always supplies null.
 */
package unnamed

internal interface NullableProvider {
    val provider: KotlinSimpleType?

    object Empty : NullableProvider {
        override val provider: KotlinSimpleType?
            get() = null
    }
}
