package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.todo.TodoNotificationResponse
import io.reactivex.functions.Function

class NotificationMapper : Function<Pair<List<TodoNotificationResponse>, Map<Long, SimpleUserInfo>>,
                                    List<TodoNotificationEntity>>
{

    companion object
    {

        val instance = NotificationMapper()
    }

    override fun apply(it: Pair<List<TodoNotificationResponse>, Map<Long, SimpleUserInfo>>)
            : List<TodoNotificationEntity>
    {
        return it.let{ (notiList, userInfoMap) ->

            notiList.map { item ->

                item.let {

                    val todoSeq = it.todoSeq
                    val teamSeq = it.teamSeq
                    val notiSeq = it.notiSeq
                    val title = it.title
                    // The type must be non-null and must name a TagAction constant; otherwise !!
                    // or valueOf throws, and the whole list fails to map.
                    val changeEvent = ChangeEvent.TypeCleared(TagAction.valueOf(it.type!!))
                    // getValue throws NoSuchElementException when the creator's seq is missing
                    // from the map, so the map must contain every creator.
                    val createdUser = userInfoMap.getValue(item.createdUserSeq)
                    // A null detailType gives a null detail; otherwise each string must name a
                    // DetailType, and the list is wrapped in DetailsRefreshed.
                    val extraDetail = it.detailType?.let{ detailType ->
                            detailType.map { details -> DetailType.valueOf(details) }
                                    .toList().let { detailsList -> VoteDetailsState.DetailsRefreshed(detailsList) }
                    }
                    // Example: status 1 maps to CHECKED; any value outside 0 to 2 throws
                    // IllegalArgumentException.
                    val status = when(it.status)
                    {

                        0 -> NotificationStatus.UNREAD
                        1 -> NotificationStatus.CHECKED
                        2 -> NotificationStatus.READ
                        else -> throw IllegalArgumentException("unsuitable notification status")

                    }
                    val created = it.created

                    return@let TodoNotificationEntity(seq = todoSeq,
                        teamSeq = teamSeq,
                        notiSeq = notiSeq,
                        title = title,
                        type = changeEvent,
                        user = createdUser,
                        detailType = extraDetail,
                        status = status,
                        created = created)

                }

            }

        }
    }
}
