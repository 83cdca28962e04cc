/*
 * Immutable holder of schedule detail fields; only scheduleInfo and place may be null.
 */
package unnamed

data class ScheduleDetailViewData(
    val title: String,
    val date: TextSpec,
    val scheduleInfo: TextSpec?,
    val place: String?,
    val creatorName: String,
    val creatorProfileImage: String,
    val attendees: String,
    val description: String,
    val typeColor: Int
)
