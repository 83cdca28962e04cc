/*
 * A selection value marked as the first or second choice.
 */
package unnamed

sealed class SelectionState(val value: Int) {
    class SelectionFirst(value: Int) : SelectionState(value)
    class SelectionSecond(value: Int) : SelectionState(value)
}
