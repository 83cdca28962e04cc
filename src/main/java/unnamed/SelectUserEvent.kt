package unnamed

import com.peltavex.teamup.data.model.RoomInfo

/**
 * What the user selection screen is told to do by SelectUserViewModel.
 */
sealed class SelectUserEvent {

    /** An event that carries the action to run when the user agrees. */
    abstract class Callback(val action: () -> Unit) : SelectUserEvent()

    /** Asks the user to confirm before action runs. */
    class Confirm(action: () -> Unit) : Callback(action)

    /** The chosen member ids, handed back for targetId. */
    class Attach(val memberIds: ArrayList<Long>, val targetId: Long) : SelectUserEvent()

    /** A message shown for length (a Snackbar length). */
    class ShowMessage(val message: TextSpec, val length: Int = -1) : SelectUserEvent() {
        constructor(resId: Int, length: Int) : this(TextSpec.FormattedTextSpec(resId), length)
    }

    class Progress(val show: Boolean) : SelectUserEvent()

    class RefreshSignal(val refresh: Boolean) : SelectUserEvent()

    class StateChanged(val selecting: Boolean) : SelectUserEvent()

    /** The chat room of the chosen users is the room already open. */
    class SameRoom(val roomInfo: RoomInfo) : SelectUserEvent()

    /** The chat room of the chosen users is another room. */
    class DifferentRoom(val roomInfo: RoomInfo) : SelectUserEvent()
}
