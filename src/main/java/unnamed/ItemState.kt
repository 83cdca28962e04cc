/*
 * Immutable display flags for an item plus links to related states.
 */
package unnamed

class ItemState(val visible: Boolean = true,
                val enabled: Boolean = true,
                val selected: Boolean = false,
                val pressed: Boolean = false,
                val checked: Boolean = false,
                val parent: ItemState? = null,
                val expanded: Boolean = true,
                val next: ItemState? = parent,
                val previous: ItemState? = parent) {

    companion object {
        val DEFAULT = ItemState()
        /**
         * next and previous default to the parent, so here all three links point to DEFAULT.
         */
        val DEFAULT_INHERITED = ItemState(visible = false, enabled = false, parent = DEFAULT)
    }
}
