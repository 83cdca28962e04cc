package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/** The users already on a line of a note being written, when more are to be picked for it. */
data class InvitedPeople(val users: List<SimpleUserInfo>)
