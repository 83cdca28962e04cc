package unnamed

import com.peltavex.teamup.rnc.R

/** How a changed schedule field is named in a notification. */
object ScheduleFieldMapper {
    /** USER and USER_OUT both count as a change of attendees. */
    fun toEditType(field: ScheduleField): EventField = when (field) {
        ScheduleField.TITLE -> EventField.TITLE
        ScheduleField.DATE -> EventField.DATE
        ScheduleField.REPEAT -> EventField.REPEAT
        ScheduleField.PLACE -> EventField.PLACE
        ScheduleField.USER, ScheduleField.USER_OUT -> EventField.USER
        ScheduleField.DESC -> EventField.DESC
    }

    fun getLabel(type: EventField): Int = when (type) {
        EventField.TITLE -> R.string.modify_title
        EventField.DATE -> R.string.modify_date
        EventField.REPEAT -> R.string.modify_repeat
        EventField.PLACE -> R.string.modify_place
        EventField.USER -> R.string.modify_attendees
        EventField.DESC -> R.string.description_modify
    }
}
