/*
 * Decides an operation on a node once, then applies that decision with atomic compare-and-set.
 * _consensus starts at the c06.a marker, and the first thread to store a decision through
 * CONSENSUS_UPDATER fixes it for every later caller. A null decision swings the node's i06.b field
 * from the operation to operation.c; any other decision swings it to operation.b.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusOperation<T> : m06() {
    @JvmField
    @Volatile
    var _consensus: Any? = c06.a

    final override fun a(affected: Any?): Any? {
        var decision = _consensus
        if (decision === c06.a) {
            val condition = this as `mz5$c`
            affected as i06
            // Decides once; a decision stored first by another thread wins
            decision = if (condition.`val$d`.r() === condition.`val$e`) null else h06.a
            val current = _consensus
            if (current !== c06.a) {
                decision = current
            } else if (!CONSENSUS_UPDATER.compareAndSet(this, c06.a, decision)) {
                decision = _consensus
            }
        }
        val operation = this as i06.a
        val node = affected as i06
        // A null decision means success
        val success = decision == null
        val next = if (success) operation.c else operation.b
        // Only the thread whose swap succeeds, and only on success, links operation.c to the old
        // next through d.
        if (next != null && i06.b.compareAndSet(node, operation, next) && success) {
            val newNode = operation.c
            val oldNext = operation.b
            newNode.d(oldNext!!)
        }
        return decision
    }

    companion object {
        @JvmField
        val CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            ConsensusOperation::class.java, Any::class.java, "_consensus"
        )
    }
}
