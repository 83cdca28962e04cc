/*
 * A SearchableNode that also reports a count through getCount.
 */
package unnamed

interface SizedProvider : SearchableNode {
    fun getCount(): Int
}
