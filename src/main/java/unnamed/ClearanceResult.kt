package unnamed

/** How registering the push token went (ClearanceSource reads it). */
sealed class ClearanceResult {
    object Success : ClearanceResult()
    class Failure(val throwable: Throwable) : ClearanceResult()
}
