/*
 * Contract for a file list view: items and tags, a selection listener, editable and multi-select
 * modes, sort order, filter, compact layout, and toggles for hidden files, size, date and
 * extension.
 */
package unnamed

interface BasketLayoutView {
    var tags: Set<FileTag>

    fun setEditable(editable: Boolean)
    fun setItems(items: Set<out FileItem>)
    fun setListener(listener: FileSelectionListener)
    fun setMultiSelect(multiSelect: Boolean)
    fun isSelectable(): Boolean
    fun setSortOrder(order: SyncScope)
    fun setShowHidden(showHidden: Boolean)
    fun setShowSize(showSize: Boolean)
    fun setShowDate(showDate: Boolean)
    fun setShowExtension(showExtension: Boolean)
    fun setFilter(query: TextEscaper)
    fun setSelectionMode(mode: ParenthesisMode)
    fun isCompact(): Boolean
    fun setCompact(compact: Boolean)
}
