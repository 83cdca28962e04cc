/*
 * An open continuation base whose overrides forward the given state to helper calls, and whose two
 * final members return fixed values.
 */
package unnamed

public open class AbstractContinuation<T> : by5<T>(), w05 {

    override fun K(state: Any?) {
        it5.Y(state, null)
        throw NullPointerException()
    }

    override fun f(state: Any?) {
        f06.a(wx4.S0(null), it5.Y(state, null), null, 2)
    }

    final override fun a(): w05? = null

    final override fun w(): Boolean = true
}
