package unnamed

/**
 * One row of the schedule list under the calendar. typeColor and textColor are color resource
 * ids; date and isEndDay are set together for rows that show a start or an end date.
 */
data class ScheduleItem(
    val type: TodoScheduleType,
    val title: TextSpec,
    val place: String?,
    val typeColor: Int,
    val textColor: Int,
    val date: String? = null,
    val isEndDay: Boolean? = null
)

