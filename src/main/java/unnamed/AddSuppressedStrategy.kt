package unnamed

open class AddSuppressedStrategy : b15() {
    /**
     * Adds [exception] to the suppressed exceptions of [cause].
     */
    override fun a(cause: Throwable, exception: Throwable) {
        // Throws IllegalArgumentException when exception and cause are the same object.
        cause.addSuppressed(exception);
    }
}
