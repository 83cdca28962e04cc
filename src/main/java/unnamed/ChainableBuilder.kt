/*
 * Abstract builder whose configuration methods return ChainableBuilder for chaining; self is fixed
 * to this instance.
 */
package unnamed

import io.reactivex.Scheduler

abstract class ChainableBuilder : ChainableBase() {
    abstract fun withScheduler(scheduler: Scheduler): ChainableBuilder
    abstract fun withFlag(flag: Boolean): ChainableBuilder
    final override val self: ChainableBuilder get() = this
}
