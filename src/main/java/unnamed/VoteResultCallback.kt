package unnamed

class VoteResultCallback(private val callback: ResultEmitter) : (VoteResult) -> Unit {

    override fun invoke(result: VoteResult) {
        // Other result kinds emit nothing; a callback that is not EmitterImpl throws
        // ClassCastException.
        if (result is VoteResult.Success) {
            (callback as EmitterImpl<Boolean>).onSuccess(true)
        } else if (result is VoteResult.Failure) {
            (callback as EmitterImpl<Boolean>).onError(result.error)
        }
    }
}
