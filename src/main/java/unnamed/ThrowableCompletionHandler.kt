/*
 * Toggle node that is also a Throwable-accepting callback, with an abstract handle step.
 */
package unnamed

abstract class ThrowableCompletionHandler: BaseToggle(), (Throwable?) -> Unit {
    abstract fun handle(throwable: Throwable)
}
