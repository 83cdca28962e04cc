package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * The people a note goes to on one of its lines (its receivers or its cc): the users picked so
 * far, in the order picked.
 */
class InviteTarget {
    val selection = Selection()

    /** The same selection, under the name the cc line reads it by. */
    val recipients: Selection get() = selection

    class Selection {
        val users = Users()
        val selectableUsers: List<SimpleUserInfo> get() = users.list
        val ccList: List<SimpleUserInfo> get() = users.list
    }

    class Users {
        var list: List<SimpleUserInfo> = emptyList()
            private set

        /** Replaces the users picked. */
        fun submit(users: List<SimpleUserInfo>) {
            list = users.toList()
        }
    }
}
