package unnamed

object ErrorLogger : ValueConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Errors are only printed to stderr; nothing is shown or rethrown.
        throwable.printStackTrace()
    }
}
