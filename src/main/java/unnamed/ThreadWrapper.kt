/*
 * A ThreadBase whose currentThread returns the thread given at construction.
 */
package unnamed

class ThreadWrapper(val thread: Thread): ThreadBase() {

    override fun currentThread(): Thread {
        return thread
    }
}
