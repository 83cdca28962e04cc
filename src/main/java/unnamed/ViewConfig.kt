/*
 * Holds integer values for day view, month header and footer, plus an optional month view class
 * name.
 */
package unnamed

data class ViewConfig(
    val dayViewRes: Int,
    val monthHeaderRes: Int,
    val monthFooterRes: Int,
    val monthViewClass: String?
)
