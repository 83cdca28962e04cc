package unnamed

/** The vote error codes of the edge host, 1001 through 1019. */
object VoteErrorCodes {

    @JvmField
    val range: IntRange = IntRange(1001, 1019)

    fun isInRange(code: Int): Boolean = code in range
}
