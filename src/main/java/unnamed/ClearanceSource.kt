package unnamed

class ClearanceSource<T>(
    private val checker: ActionResultMapper
) : pj4<Boolean> {

    override fun a(emitter: nj4<Boolean>) {
        checker
            .action
            .source
            .request {
                // Success passes true and failure passes its throwable, so false is never emitted.
                when (it) {
                    is ClearanceResult.Success -> {
                        emitter.b(true)
                    }

                    is ClearanceResult.Failure -> {
                        emitter.a(it.throwable)
                    }
                }
            }
    }
}
