package unnamed

/**
 * Moves one wheel's field of the dialog's selected time (0 year, 1 month, 2 day, 3 AM/PM, 4 hour,
 * 5 minute index), then cuts every wheel's range to the new selection.
 */
class PickerChangeListener(private val field: Int, private val dialog: DateTimePickerDialog) : (Int, Int) -> Unit {
    override fun invoke(oldVal: Int, newVal: Int) {
        val generator = dialog.generator
        when (field) {
            0 -> generator.setCurrentTime(year = newVal)
            1 -> generator.setCurrentTime(month = newVal)
            2 -> generator.setCurrentTime(day = newVal)
            3 -> generator.setCurrentTime(ampm = newVal)
            4 -> generator.setCurrentTime(hour = newVal)
            else -> generator.setCurrentTime(minute = newVal * generator.minuteStep)
        }
        dialog.refreshPickerRanges()
    }
}
