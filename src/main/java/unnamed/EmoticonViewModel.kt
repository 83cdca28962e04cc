/*
 * An immutable pair of an emoticon's path and name, compared by value.
 */
package unnamed

data class EmoticonViewModel(
    val path: String,
    val name: String
)
