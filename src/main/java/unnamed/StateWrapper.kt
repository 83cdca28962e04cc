/*
 * ActiveScope that always reports inactive and exposes the wrapped NodeList as its scope.
 */
package unnamed

internal class StateWrapper(
  val state: NodeList
) : ActiveScope {

  override fun isActive(): Boolean {
    return false
  }

  override val scope: NodeList
    get() = state

  override fun toString(): String {
    return super.toString()
  }
}
