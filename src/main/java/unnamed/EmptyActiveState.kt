/*
 * An active-state holder with no scope; toString shows Active or New.
 */
package unnamed

class EmptyActiveState(
    override val isActive: Boolean
) : ActiveScope {
    override val scope: pz5?
        get() = null

    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
