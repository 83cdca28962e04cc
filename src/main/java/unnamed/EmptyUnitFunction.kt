/*
 * A no-argument function object whose invoke does nothing.
 */
package unnamed

object EmptyUnitFunction : (()->Unit) {
    override fun invoke() {
    }
}
