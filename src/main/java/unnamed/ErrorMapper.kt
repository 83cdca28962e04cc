package unnamed

class ErrorMapper<T, R>(val mapper: (Throwable) -> Throwable?) : ValueFunction<Throwable, ValueSource<Throwable>> {
    override fun apply(t: Throwable): ValueSource<Throwable> {
        // When the mapper returns null, the original throwable is converted with toError().
        return ValueSource.error(mapper(t) ?: t.toError())
    }
}
