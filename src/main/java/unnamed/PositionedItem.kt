/*
 * Something with a position that can report a title.
 */
package unnamed

interface PositionedItem {
    val position: Position
    fun getTitle(): String
}
