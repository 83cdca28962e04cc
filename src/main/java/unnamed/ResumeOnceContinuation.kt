/*
 * Keeps in _decision, changed only through an atomic field updater, whether a decision was already
 * made. f forwards to K, which either records 2 and returns or makes the f06.a call.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class ResumeOnceContinuation<T>: o06<T>() {
    companion object {
        /**
         * newUpdater finds the field by its name string, so _decision must remain a volatile Int
         * with exactly that name.
         */
        @JvmField
        val DECISION_UPDATER: AtomicIntegerFieldUpdater<ResumeOnceContinuation<*>> =
                AtomicIntegerFieldUpdater.newUpdater(ResumeOnceContinuation::class.java, "_decision")
    }
    @JvmField @Volatile var _decision: Int = 0

    // Still undecided: mark as 2 and return; already 1: dispatch the resume.
    override fun K(o: Any?) {
        while (true) // lock-free loop on state
            when (_decision) {
                // If another thread changes _decision between the read and the swap, the swap
                // fails and the loop reads again.
                0 -> if (DECISION_UPDATER.compareAndSet(this, 0, 2)) return
                1 -> break
                else -> throw IllegalStateException("Already resumed")
            }
        f06.a(wx4.S0(null), it5.Y(o, null), null, 2)
    }

    override fun f(o: Any?) {
        K(o)
    }
}
