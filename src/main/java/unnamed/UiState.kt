package unnamed

/**
 * Screen states, each a singleton, so match them with is or ==.
 */
sealed class UiState {
    object Loading: UiState()
    object Empty : UiState()
    object Error : UiState()
    object Content : UiState()
    object Idle: UiState()
    object Success : UiState()
    object Hidden : UiState()
    /** An item was to be added with no title. */
    object EmptyTitle : UiState()
}
