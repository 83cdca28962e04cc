/*
 * Callbacks that report when an adapter position is set, updated or cleared.
 */
package unnamed

interface PositionListener {
    fun onPositionSet(adapterPosition: Int)

    fun onPositionUpdated(adapterPosition: Int)

    fun onPositionCleared(adapterPosition: Int)
}
