/*
 * Builds a deferred Single that runs PrefixSuffixCallable on the prefix and the holder's content.
 * The result then goes through SeparatorMapper, chosen by isMarkup, and StringToSourceMapper built
 * from the markup data.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class PrefixSearchMapper(val repository: NoteListFormatter,
                         val prefixHolder: NoteDetail)
    : Function<Pair<NoteListFormatter.HtmlMarkupData, String>, Single<*>>
{

    override fun apply(it: Pair<NoteListFormatter.HtmlMarkupData, String>)
    = it.let { (markupData, prefix) ->

        (Single.fromCallable(PrefixSuffixCallable(prefix, prefixHolder.content))
            .map(SeparatorMapper<String, String>(markupData.isMarkup)))
            .map(StringToSourceMapper(markupData))

    }
}
