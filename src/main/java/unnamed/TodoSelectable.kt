/*
 * Selectable row that exposes an optional ScheduleItem and its checked state.
 */
package unnamed

interface TodoSelectable : TodoSelectable2 {
    fun getItem(): ScheduleItem?

    fun isChecked(): Boolean
}
