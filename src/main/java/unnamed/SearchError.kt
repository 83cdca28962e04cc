/*
 * Closed set of search failures. Each case is one shared Throwable instance, so its stack trace
 * records only first creation.
 */
package unnamed

sealed class SearchError : Throwable() {
    object NetworkError : SearchError()
    object EmptyResult : SearchError()
    object Timeout : SearchError()
    object Unauthorized : SearchError()
    object NotFound : SearchError()
    object Cancelled : SearchError()
}
