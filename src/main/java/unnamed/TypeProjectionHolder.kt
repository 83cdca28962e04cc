/*
 * Contract that exposes a KotlinType along with the ChainableBuilder that getOrigin returns.
 */
package unnamed

internal interface TypeProjectionHolder
{
    fun getType(): KotlinType
    fun getOrigin(): ChainableBuilder
}
