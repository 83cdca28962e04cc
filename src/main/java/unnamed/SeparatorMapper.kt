/*
 * Prefixes the incoming string with a dashed separator, as HTML paragraph markup when html is true
 * and as plain newlines otherwise.
 */
package unnamed

import io.reactivex.functions.Function

class SeparatorMapper<T, R>(
    private val html: Boolean
) : Function<T, R> {

    override fun apply(t: T): R {
        val merged = t as String
        @Suppress("UNCHECKED_CAST")
        return if (html) {
            """<p><br>--------------------<br></p><br>$merged"""
        } else {
            "\n--------------------\n\n$merged"
        } as R
    }
}
