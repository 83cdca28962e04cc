/*
 * Immutable value holding a feed's index, group index and group name.
 */
package unnamed

data class CategoryFeed(
    val feedIndex: Long,
    val feedGroupIndex: Long,
    val feedGroupName: String
) : BaseCoroutine()
