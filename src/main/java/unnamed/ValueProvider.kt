/*
 * Extends pf5 with a getValue method that may return null.
 */
package unnamed

internal interface ValueProvider : pf5 {
    fun getValue(): Any?
}
