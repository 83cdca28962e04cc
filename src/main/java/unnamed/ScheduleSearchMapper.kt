/*
 * Turns schedule search results into list items and a starting scroll position. It also replaces
 * the view model's stored search entities with the same results. Each item gets a title that
 * highlights the query, the creator name, and a date text chosen by whether the event is all-day,
 * spans days or crosses noon.
 */
package unnamed

import io.reactivex.functions.Function
import com.peltavex.teamup.ui.schedule.search.ScheduleSearchAndroidViewModel
import java.time.LocalDateTime

class ScheduleSearchMapper(
    private val viewModel: ScheduleSearchAndroidViewModel,
    private val query: String
) : Function<List<ScheduleSearchEntity>, Pair<List<ScheduleSearchItem>, Int?>> {
    override fun apply(input: List<ScheduleSearchEntity>): Pair<List<ScheduleSearchItem>, Int?> = viewModel.run {
        val searchResults = input
        // Replaces rather than appends, so the view model holds only the latest results.
        searchEntities.clear()
        searchEntities.addAll(searchResults)

        val highlightQuery = query
        val searchResultItems = searchResults.map { entity ->

            val index = entity.seq
            val scheduleIndex = entity.scheduleSeq
            val title = TextSpec.LazyTextSpec(
                HighlightedTextHandler(
                    text = entity.title,
                    highlight = highlightQuery
                )
            )

            val startDate = entity.startDateTime
            val endDate = entity.endDateTime
            val isAllTime = entity.allTime

            // All-day events across days use formatter mode 0, and a single all-day date shows
            // only the date. Timed events use mode 1 across days, mode 2 within one half of the
            // day and mode 3 across noon, so 09:00 to 11:30 gets 2 and 11:00 to 13:00 gets 3.
            val date = if (isAllTime) {
                if (startDate.toLocalDate() != endDate.toLocalDate()) {
                    TextSpec.LazyTextSpec(
                        ScheduleDateFormatter(0, startDate, endDate)
                    )
                } else {
                    TextSpec.LazyTextSpec(
                        LocalDateFormatter(startDate.toLocalDate(), false)
                    )
                }
            } else {
                if (startDate.toLocalDate() != endDate.toLocalDate()) {
                    TextSpec.LazyTextSpec(
                        ScheduleDateFormatter(1, startDate, endDate)
                    )
                } else if ((startDate.hour < 12 && endDate.hour < 12) || (startDate.hour >= 12 && endDate.hour >= 12)) {
                    TextSpec.LazyTextSpec(
                        ScheduleDateFormatter(2, startDate, endDate)
                    )
                } else {
                    TextSpec.LazyTextSpec(
                        ScheduleDateFormatter(3, startDate, endDate)
                    )
                }
            }

            val creatorName = entity.creatorName
            val colorRes = com.peltavex.teamup.rnc.R.color.appPrimaryColor

            ScheduleSearchItem(
                index = index,
                scheduleIndex = scheduleIndex,
                title = title,
                date = date,
                colorRes = colorRes,
                name = creatorName,
            )
        }

        val initialPosition = if (searchResults.isNotEmpty()) {
            val current = LocalDateTime.now()
            val referenceDate = LocalDateTime.of(current.year, current.month, current.dayOfMonth, 0, 0)

            // Picks the first result, in list order, that starts strictly after today's midnight,
            // so one starting at exactly 00:00 today is passed over. If there is none, the last
            // index is used, and an empty list gives null.
            val closestIndex = searchResults.indexOfFirst {
                it.startDateTime > referenceDate
            }

            closestIndex.takeIf { it != -1 } ?: (searchResults.size - 1)
        } else null

        Pair(searchResultItems, initialPosition)
    }
}
