/*
 * Two fixed bit masks under one sealed type: NoneMask returns 0, and FullMask returns
 * MaskKey.FLAG_ALL with SHOW_ORGANIZATION and SHOW_ORGANIZATION_RANK cleared. Each subclass keeps
 * one shared instance, and toString gives the subclass name.
 */
package unnamed

sealed class BitMask {

    abstract fun getMask(): Int

    class NoneMask : BitMask() {
        override fun getMask(): Int = 0

        companion object {
            val instance = NoneMask()
        }
    }

    class FullMask : BitMask() {
        override fun getMask(): Int = MASK

        companion object {
            val instance = FullMask()
            private val MASK =
                MaskKey.FLAG_ALL.and(
                    (MaskKey.SHOW_ORGANIZATION or MaskKey.SHOW_ORGANIZATION_RANK)
                        .inv()
                )
        }
    }

    override fun toString(): String =
        this::class.java.simpleName

}
