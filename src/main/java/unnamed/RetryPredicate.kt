/*
 * Adds a member extension that decides whether a Throwable should be retried.
 */
package unnamed

interface RetryPredicate : ResourceHandle {

  fun Throwable.isRetryable(): Boolean
}
