/*
 * Holds two shared BracketedText marker instances with fixed labels.
 */
package unnamed

object QueueMarkers {
    val closedEmptyMarker = BracketedText("CLOSED_EMPTY")
    val removedTaskMarker = BracketedText("REMOVED_TASK")
}
