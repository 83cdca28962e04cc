package unnamed

import com.peltavex.teamup.rnc.R

/**
 * status and isLongClicked are var and still count in the generated equals and hashCode.
 */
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
        fun create(item: NoteSummary2): NotiItem {
            val textRes: Int?
            val contentSpecs: List<TextSpec.FormattedTextSpec>?

            when (item) {

                is TodoNotificationEntity -> {
                    // A null detailType or types leaves contentSpecs null rather than an empty
                    // list.
                    contentSpecs = item.detailType?.types?.map {
                        TextSpec.FormattedTextSpec(
                            when (it) {
                                TodoNotificationEntity.ItemType.NAME ->
                                    R.string.todo_user_modify
                                TodoNotificationEntity.ItemType.TITLE ->
                                    R.string.todo_modify
                                TodoNotificationEntity.ItemType.STATUS ->
                                    R.string.status_modify
                                TodoNotificationEntity.ItemType.PUBLIC ->
                                    R.string.todo_user_modify
                                TodoNotificationEntity.ItemType.DEADLINE ->
                                    R.string.deadline_modify
                                TodoNotificationEntity.ItemType.DESCRIPTION ->
                                    R.string.description_modify
                            }
                        )
                    }
                    // MODIFY and MANUAL share one message.
                    textRes =
                        when (item.type.kind) {
                            TodoNotificationEntity.Kind.CREATE ->
                                R.string.todo_noti_create
                            TodoNotificationEntity.Kind.DELETE ->
                                R.string.todo_noti_delete
                            TodoNotificationEntity.Kind.MODIFY,
                            TodoNotificationEntity.Kind.MANUAL ->
                                R.string.todo_noti_modify
                        }
                }
                is NotificationItem -> {
                    // Types are mapped to EventField first so EventFieldOrder can sort them before
                    // strings are chosen.
                    contentSpecs = item.detailType?.types?.map {
                        when (it) {
                            NotificationItem.ItemType.TITLE -> EventField.TITLE
                            // MEMBER and SCHEDULE_ROOM both become USER, and duplicates are not
                            // removed, so both yield modify_attendees.
                            NotificationItem.ItemType.MEMBER,
                            NotificationItem.ItemType.SCHEDULE_ROOM -> EventField.USER
                            NotificationItem.ItemType.PLACE -> EventField.PLACE
                            NotificationItem.ItemType.DESCRIPTION -> EventField.DESC
                            NotificationItem.ItemType.DATE -> EventField.DATE
                            NotificationItem.ItemType.REPEAT -> EventField.REPEAT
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
                    textRes =
                        when (item.type.kind) {
                            NotificationItem.Kind.CREATE -> R.string.schedule_noti_create
                            NotificationItem.Kind.DELETE -> R.string.schedule_noti_remove
                            // MODIFY and MANUAL share the update message.
                            NotificationItem.Kind.MODIFY,
                            NotificationItem.Kind.MANUAL -> R.string.schedule_noti_update
                        }

                }
                else -> {
                    textRes = null
                    contentSpecs = null
                }
            }
            return NotiItem(
                item.likeCount,
                item.author.profileImage,
                TextSpec.LazyTextSpec(NotiTextGenerator(textRes!!, item.author.name, item.title)),
                contentSpecs,
                item.status,
                TodoListItem.todoTimeFormat.format(item.created * 1000),
                false
            )

        }
    }
}
