package unnamed

import com.peltavex.teamup.rnc.R

data class NotiItem(
    val notiSeq: Long,
    val userProfile: String,
    val title: TextSpec,
    val content: List<TextSpec.FormattedTextSpec>?,
    var status: NotificationStatus,
    val created: String,
    var isLongClicked: Boolean
) {
    companion object {
        @JvmStatic
        fun create(item: NotificationEntry): NotiItem {
            val textRes: Int?
            val contentSpecs: List<TextSpec.FormattedTextSpec>?

            when (item) {

                is TodoNotificationEntity -> {
                    contentSpecs = item.detailType?.details?.map {
                        TextSpec.FormattedTextSpec(
                            when (it) {
                                DetailType.NAME ->
                                    R.string.todo_user_modify
                                DetailType.TITLE ->
                                    R.string.todo_modify
                                DetailType.STATUS ->
                                    R.string.status_modify
                                DetailType.PUBLIC ->
                                    R.string.todo_user_modify
                                DetailType.DEADLINE ->
                                    R.string.deadline_modify
                                DetailType.DESCRIPTION ->
                                    R.string.description_modify
                            }
                        )
                    }
                    textRes =
                        when (item.type.type) {
                            TagAction.ASSIGN ->
                                R.string.todo_noti_create
                            TagAction.DELETE ->
                                R.string.todo_noti_delete
                            TagAction.UPDATE,
                            TagAction.UPDATE_USER_OUT ->
                                R.string.todo_noti_modify
                        }
                }
                is NotificationItem -> {
                    // A null detail list gives null content. Otherwise the fields are converted,
                    // sorted and then mapped to resources, so the output order follows
                    // EventFieldOrder and not the input. For example, DATE and then TITLE come out
                    // in whatever order EventFieldOrder ranks them.
                    contentSpecs = item.detailType?.details?.map {
                        when (it) {
                            ScheduleField.TITLE -> EventField.TITLE
                            // USER and USER_OUT both become USER, and duplicates are not
                            // removed, so both yield modify_attendees.
                            ScheduleField.USER,
                            ScheduleField.USER_OUT -> EventField.USER
                            ScheduleField.PLACE -> EventField.PLACE
                            ScheduleField.DESC -> EventField.DESC
                            ScheduleField.DATE -> EventField.DATE
                            ScheduleField.REPEAT -> EventField.REPEAT
                        }
                    }?.sortedWith(EventFieldOrder())
                        ?.map {
                            when (it) {
                                EventField.TITLE -> R.string.modify_title
                                EventField.DATE -> R.string.modify_date
                                EventField.REPEAT -> R.string.modify_repeat
                                EventField.PLACE -> R.string.modify_place
                                EventField.USER -> R.string.modify_attendees
                                EventField.DESC -> R.string.description_modify
                            }
                        }?.map {
                            TextSpec.FormattedTextSpec(it)
                        }
                    // ASSIGN and DELETE each have their own resource, and both update kinds share
                    // schedule_noti_update.
                    textRes =
                        when (item.type.type) {
                            NotificationKind.ASSIGN -> R.string.schedule_noti_create
                            NotificationKind.DELETE -> R.string.schedule_noti_remove
                            NotificationKind.UPDATE,
                            NotificationKind.UPDATE_USER_OUT -> R.string.schedule_noti_update
                        }

                }
                else -> {
                    // Leaves the message resource null, so the textRes!! in the constructor call
                    // throws NullPointerException for any type other than the two above.
                    textRes = null
                    contentSpecs = null
                }
            }
            // The title stays a LazyTextSpec, so its text is resolved later. created formats
            // item.id multiplied by 1000; for example, an id of 1700 gives 1700000. isLongClicked
            // always starts false.
            return NotiItem(
                item.likeCount,
                item.author.profileImage,
                TextSpec.LazyTextSpec(NotiTextGenerator(textRes!!, item.author.name, item.title)),
                contentSpecs,
                item.status,
                TodoListItem.todoTimeFormat.format(item.id * 1000),
                false
            )

        }
    }
}
