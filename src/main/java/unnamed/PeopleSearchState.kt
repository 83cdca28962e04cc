package unnamed

/**
 * Whether a people page's search is open (InProgress) or closed (Finish).
 */
enum class PeopleSearchState {
    InProgress, Finish
}
