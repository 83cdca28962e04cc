package unnamed

import com.peltavex.teamup.rnc.R

/** The kinds of repeat the repeat editor offers, with their labels. */
enum class ScheduleRepeatSelectType(val label: Int) {
    NONE(R.string.schedule_detail_repeat_none),
    DAY(R.string.schedule_detail_repeat_day),
    WEEK(R.string.schedule_repeat_week),
    MONTH(R.string.schedule_repeat_month),
    YEAR(R.string.schedule_repeat_year)
}
