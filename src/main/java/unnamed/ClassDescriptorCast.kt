/*
 * Maps a js5 to the result of L0().b(), or to null when that result is not a c85.
 */
package unnamed

object ClassDescriptorCast : Function1<js5, c85?> {
    override fun invoke(it: js5) = it.L0().b() as? c85
}
