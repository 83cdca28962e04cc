/*
 * Callback pair: onResult receives a TaskResult and onComplete signals completion.
 */
package unnamed

interface ResultCallback {
    fun onResult(task: TaskResult)
    fun onComplete()
}
