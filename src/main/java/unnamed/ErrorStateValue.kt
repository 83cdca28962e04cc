package unnamed

/**
 * The load status of a paged list.
 */
enum class ErrorStateValue {
    InitialLoading, LoadingMore, Finished, Empty
}
