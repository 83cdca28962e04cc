/*
 * Lists the two sort directions, ascending and then descending.
 */
package unnamed

enum class SortOrder2 { ASC, DESC }
