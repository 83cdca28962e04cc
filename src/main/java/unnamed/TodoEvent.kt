package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * The cases with ids are plain classes, so two equal ids still compare unequal.
 */
sealed class TodoEvent {
    object Empty : TodoEvent()
    class Created(val id: Long) : TodoEvent()
    class Updated(val id: Long) : TodoEvent()
    class Deleted(val id: Long) : TodoEvent()
    class Completed(val id: Long) : TodoEvent()
    class AssignedUsers(val users: List<SimpleUserInfo>) : TodoEvent()
}
