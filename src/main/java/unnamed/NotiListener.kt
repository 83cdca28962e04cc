package unnamed

/**
 * What a notification row reports to its screen, each with the row's adapter position: a tap on
 * the row, the back layer's confirm and delete buttons, the more button, and the end of the flip
 * that a long click starts.
 */
interface NotiListener {
    fun onItemClick(position: Int)
    fun onConfirmClick(position: Int)
    fun onDeleteClick(position: Int)
    fun onMoreClick(position: Int)
    fun onItemLongClick(position: Int)
}
