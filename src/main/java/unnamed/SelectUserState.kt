package unnamed

/**
 * What happened to the selected users of the user selection screen (SelectUserStateObserver shows
 * it): users is the selection after the change, position the row removed.
 */
sealed class SelectUserState {
    object Loading : SelectUserState()
    class Added(val users: List<ItemKey>) : SelectUserState()
    class Inserted(val users: List<ItemKey>) : SelectUserState()
    class Removed(val users: List<ItemKey>, val position: Int) : SelectUserState()
}
