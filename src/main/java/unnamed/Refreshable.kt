/*
 * Contract for something exposing a count and a refresh operation.
 */
package unnamed

interface Refreshable {
    val count: Int

    fun refresh()
}
