/*
 * RxJava mapper pairing the fixed markup key with each incoming string.
 */
package unnamed

import io.reactivex.functions.Function

class StringPairMapper(private val key: NoteListFormatter.HtmlMarkupData) : Function<String, Pair<*, *>> {

    override fun apply(t: String) = Pair(key, t)
}
