/*
 * Invoking it runs the action of its SelectUserEvent, which must be a Callback or the cast throws.
 */
package unnamed

class CancelActionRunnable(val state: SelectUserEvent) : () -> Unit {

    override fun invoke() {
        (state as SelectUserEvent.Callback).action()
    }
}
