package unnamed

/** The flags of a BitMask: one bit each, and every bit at once. */
object MaskKey {
    const val SHOW_ORGANIZATION = 1
    const val SHOW_ORGANIZATION_RANK = 1 shl 1
    const val FLAG_ALL = -1
}
