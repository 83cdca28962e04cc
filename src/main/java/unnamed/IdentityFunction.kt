/*
 * Function that returns its argument unchanged, null included.
 */
package unnamed

object IdentityFunction : (Any?) -> Any?
{
    override fun invoke(index: Any?) = index
}
