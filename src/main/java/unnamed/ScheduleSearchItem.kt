package unnamed

/**
 * One result row of the schedule search: index is the result's own number, scheduleIndex the
 * schedule it opens, colorRes the colour of its marker.
 */
data class ScheduleSearchItem(
    val index: Long,
    val scheduleIndex: Long,
    val title: TextSpec,
    val date: TextSpec,
    val colorRes: Int,
    val name: String
)
