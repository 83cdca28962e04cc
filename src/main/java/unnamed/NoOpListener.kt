/*
 * Refreshable that does nothing on refresh and always reports a count of zero.
 */
package unnamed

object NoOpListener : Refreshable {
    override fun refresh() {
    }

    override fun getCount(): Int {
        return 0
    }
}
