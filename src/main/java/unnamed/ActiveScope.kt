/*
 * Exposes a scope node list together with whether it is active.
 */
package unnamed

interface ActiveScope {
    val scope : NodeList
    val isActive : Boolean
}
