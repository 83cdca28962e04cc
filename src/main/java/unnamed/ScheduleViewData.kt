/*
 * Value holder for one schedule row: its seq, title text, optional date and place, type, and
 * colors.
 */
package unnamed

data class ScheduleViewData(
        val seq: Long,
        val title: TextSpec,
        val date: String?,
        val isEndDay: Boolean?,
        val type: TodoScheduleType,
        val place : String?,
        val typeColor : Int,
        val textColor : Int
)
