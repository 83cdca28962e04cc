package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * The user selections of the screens that pick people, by selection key (the key a screen hands
 * to SelectUserActivity, e.g. "note_cc"), kept until the screen removes its key.
 */
class SelectionCache {
    private val states = HashMap<String, UserSelectionState>()

    fun get(key: String): UserSelectionState? = states[key]

    /** The selection under key, created from the given users when there is none yet. */
    fun getOrCreate(key: String, users: List<SimpleUserInfo>): UserSelectionState =
        states.getOrPut(key) { UserSelectionState().also { it.populate(users) } }

    fun remove(key: String) {
        states.remove(key)
    }
}
