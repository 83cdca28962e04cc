/*
 * Two values, STARTED and ENDED, in that declaration order.
 */
package unnamed

enum class RunState { STARTED, ENDED }
