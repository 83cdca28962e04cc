package unnamed

enum class SearchState {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    BEFORE_SEARCH, DONE_SEARCH, NO_RESULT
}
