/*
 * Passes the storage manager and compute function to mq5; isEmpty always returns false without
 * evaluating anything.
 */
package unnamed

class LazyMemberList(storageManager: lr5, compute: () -> List<u95>)
    : mq5(storageManager, compute) {

    override fun isEmpty(): Boolean = false

}
