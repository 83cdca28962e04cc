/*
 * Each invoke re-reads e.h.r().e(), so the result follows e's current state.
 */
package unnamed

class s75(@JvmField val e: q75) : () -> ps5 {
    override fun invoke(): ps5 = e.h.r().e()
}
