/*
 * Forwards each of its five overrides to the wrapped dt5 unchanged, so an open subclass can
 * override only the calls it needs to alter.
 */
package unnamed

open class DelegatingTypeSubstitution(
    private val delegate: dt5
) : dt5() {

    override fun a() = delegate.a()

    override fun d(annotations: aa5): aa5 {
        return delegate.d(annotations)
    }

    override fun e(key: js5): at5? {
        return delegate.e(key)
    }

    override fun f() = delegate.f()

    override fun g(topLevelType: js5, position: lt5): js5 {
        return delegate.g(topLevelType, position)
    }
}
