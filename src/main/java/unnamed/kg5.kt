/*
 * Interface extending wf5 that exposes a collection of xf5 upper bounds.
 */
package unnamed

interface kg5 : wf5 {
    val upperBounds: Collection<xf5>
}
