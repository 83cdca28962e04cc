/*
 * Overrides the base strategy's default item so each call returns a new ThreadLocalRandomSource.
 */
package unnamed

internal open class DefaultItemFactory : AddSuppressedStrategy() {
    override fun createDefaultItem(): IntMapper {
        return ThreadLocalRandomSource()
    }
}
