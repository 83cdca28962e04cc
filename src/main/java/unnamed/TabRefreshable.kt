/*
 * Declares a single refresh method that implementers carry out when asked.
 */
package unnamed

interface TabRefreshable {
    fun refresh()
}
