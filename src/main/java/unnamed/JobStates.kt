/*
 * Holds single shared instances of named completion markers and two boolean state objects, so
 * every user gets the same object.
 */
package unnamed

object JobStates {
    val COMPLETING_ALREADY = p06("COMPLETING_ALREADY")
    val COMPLETING_WAITING_CHILDREN = p06("COMPLETING_WAITING_CHILDREN")
    val COMPLETING_RETRY = p06("COMPLETING_RETRY")
    val TOO_LATE_TO_CANCEL = p06("TOO_LATE_TO_CANCEL")
    val SEALED: p06 = p06("SEALED")
    val FALSE_STATE = wy5(false)
    val TRUE_STATE = wy5(true)
}
