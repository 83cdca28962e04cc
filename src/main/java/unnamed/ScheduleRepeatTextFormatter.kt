/*
 * Builds a schedule's repeat text. It returns the repeat label alone, or, when the repeat has an
 * end date, it fills the label and the formatted end date, in that order, into a localized format
 * string.
 */
package unnamed

import android.content.Context

import com.peltavex.teamup.domain.schedule.ScheduleDetail
import com.peltavex.teamup.rnc.R

class ScheduleRepeatTextFormatter(private val detail: ScheduleDetail): Function1<Context, CharSequence> {
    override fun invoke(context: Context): CharSequence {
        val repeatLabel = RepeatLabelMapper.toLabel(detail.repeat)
        val endDate = detail.repeat.endDate?.let { TextSpec.LazyTextSpec(LocalDateFormatter(it, false)) }
        return if (endDate != null) {
            val infoFormat = context.getString(R.string.schedule_detail_repeat_info_format)
            infoFormat.format(context.viewStringToCharSequence(repeatLabel), context.viewStringToCharSequence(endDate))
        } else {
            context.viewStringToCharSequence(repeatLabel)
        }
    }
}
