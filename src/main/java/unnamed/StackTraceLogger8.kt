package unnamed

/**
 * 에러 발생시 스택 스레이스
 */
object StackTraceLogger8 : (Throwable) -> Unit {

    /**
     * Prints to standard error only; the throwable is not rethrown.
     */
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
