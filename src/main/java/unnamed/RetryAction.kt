/*
 * Re-runs the owner's handler on the owner's item, passing 0.
 */
package unnamed

class RetryAction(val owner: BindingAdapters) : () -> Unit {
    override operator fun invoke() {
        owner.handler.handle(owner.item, 0)
    }
}
