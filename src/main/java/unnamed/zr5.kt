package unnamed

/**
 * A simple type that delegates to [a] and keeps its own annotations when its nullability changes.
 */
abstract class zr5(
    val a: ps5
) : yr5() {

    /**
     * Returns the wrapped type a.
     */
    override fun S0() = a

    override fun O0(z: Boolean): kt5 {
        return this.Q0_2(z)
    }

    override fun P0(newAnnotations: aa5): kt5 {
        // Same annotation instance returns this, avoiding a new wrapper.
        return if (newAnnotations === m()) this
        else tr5(this, newAnnotations)
    }

    override fun Q0_2(z: Boolean): ps5 {
        if (z == M0()) return this

        // Rebuilds a with the new flag, then reattaches this type's annotations m().
        return a.Q0_2(z).R0_2(m())
    }

    override fun R0_2(newAnnotations: aa5): ps5 {
        return if (m() === newAnnotations) this
        else tr5(this, newAnnotations)
    }
}
