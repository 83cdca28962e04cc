/*
 * Three search states: before a search, done, or no result.
 */
package unnamed

enum class SearchState2 {
    BEFORE_SEARCH, DONE_SEARCH, NO_RESULT
}
