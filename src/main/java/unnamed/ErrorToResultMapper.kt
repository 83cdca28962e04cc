package unnamed

object ErrorToResultMapper : MappingFunction<Throwable, Any> {
    override fun apply(it: Throwable): Any {
        // The error becomes a SingleValue of ErrorResults instead of being rethrown.
        return SingleValue.just(ErrorResults.of(it))
    }
}
