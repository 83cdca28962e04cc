/*
 * Wraps an se5; a() always returns h95.a, and toString prints the fragment and the keys of its L()
 * result.
 */
package unnamed

class PackageFragmentWrapper(val packageFragment: se5) : g95 {
    override fun a(): h95 = h95.a
    override fun toString(): String = "$packageFragment: ${packageFragment.L().keys}"
}
