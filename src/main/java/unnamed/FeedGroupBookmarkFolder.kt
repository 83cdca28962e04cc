/*
 * Holds a bookmark folder's optional name and whether it is shown expanded. expanded can be
 * toggled in place.
 */
package unnamed

data class FeedGroupBookmarkFolder(
    val name: String?,
    var expanded: Boolean,
)
