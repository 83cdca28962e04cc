/*
 * Completion node bound to a JobSupport job, which is lateinit and must be set before dispose or
 * toString. Disposal retries without locks: when the job's state is this node, it is swapped for
 * EMPTY_ACTIVE; when the state is a Cancellable with a scope, this node's next link is replaced by
 * a RemovedNode marker.
 */
package unnamed

abstract class JobCompletionNode : ThrowableCompletionHandler(), Disposer, Cancellable {
    lateinit var job: JobSupport

    // Detaches this node from its job: resets the job state when this node is the
    // job's only state, otherwise unlinks it from the job's node list.
    override fun dispose() {
        val job = this.job
        var state: Any?
        do {
            state = job.state
            if (state !is JobCompletionNode) {
                if (state is Cancellable && state.getScope() != null) {
                    var nextValue: Any?
                    var nextNode: BaseToggle
                    var removed: RemovedNode
                    do {
                        nextValue = next
                        // If next already holds a RemovedNode or points back to this node, the
                        // link is left as it is.
                        if (nextValue is RemovedNode) return
                        if (nextValue === this) return
                        nextNode = nextValue as BaseToggle
                        var removedRef = nextNode._removedRef as RemovedNode?
                        if (removedRef == null) {
                            removedRef = RemovedNode(nextNode)
                            // The wrapper is cached on the next node, so a retry after a failed
                            // compareAndSet reuses it.
                            BaseToggle.removedRefUpdater.lazySet(nextNode, removedRef)
                        }
                        removed = removedRef
                    } while (!BaseToggle.nextUpdater.compareAndSet(this, nextValue, removed))
                    nextNode.correctPrev(null)
                }
                return
            }
        } while (state === this && !JobSupport.stateUpdater.compareAndSet(job, state, JobStates.EMPTY_ACTIVE))
    }

    override val isActive: Boolean
        get() = true

    override fun getScope(): NodeList? = null

    override fun toString(): String =
        "${this::class.java.simpleName}@${CoroutineUtils.hexAddress(this)}[job@${CoroutineUtils.hexAddress(job)}]"
}
