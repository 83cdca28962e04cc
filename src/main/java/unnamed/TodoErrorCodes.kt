package unnamed

/** The todo error codes of the edge host, 1301 through 1316. */
object TodoErrorCodes {

    @JvmField
    val range: IntRange = IntRange(1301, 1316)

    fun isInRange(code: Int): Boolean = code in range
}
