/*
 * Given a Context, builds a SpannableStringBuilder around ViewUtils' highlighted rendering of text
 * for the highlight string.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder

class HighlightedTextHandler(private val text: String,
                             private val highlight: String): Function1<Context, SpannableStringBuilder> {
    override fun invoke(context: Context): SpannableStringBuilder {
        return SpannableStringBuilder(ViewUtils.getHighlightedString(context, text, highlight))
    }
}
