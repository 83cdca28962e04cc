/*
 * Time rules that allow every start and end time, reporting each checked end time to the callback.
 */
package unnamed

class SelectionListener(val onEndSelected: (Long) -> Unit) : DateTimePickerDialog.TimeSelectionListener {
    override fun isStartAllowed(milliseconds: Long): Boolean = true

    override fun isEndAllowed(milliseconds: Long): Boolean {
        onEndSelected(milliseconds)
        return true
    }
}
