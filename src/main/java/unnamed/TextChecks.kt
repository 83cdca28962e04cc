package unnamed

/**
 * Checks on text read from outside, such as a deep link's query parameters.
 */
object TextChecks {
    /** True for a non-empty text of digits only; null and empty text are not numeric. */
    @JvmStatic
    fun isNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it.isDigit() }
}
