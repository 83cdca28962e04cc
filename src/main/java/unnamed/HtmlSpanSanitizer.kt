/*
 * Keeps a list of allowed tag names and a default color, and clips SpanSpan styling out of a range
 * of a SpannableStringBuilder. clipSpans looks at each SpanSpan that getSpans returns for the
 * range. It either removes the span or replaces it with copies that cover only the part outside
 * the range.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import net.nightwhistler.htmlspanner.spans.SpanSpan

class HtmlSpanSanitizer(val context: Context) {
    val allowedTags: MutableList<String>
    val defaultColor: Int

    init {
        allowedTags = mutableListOf(
            "a",
            "b",
            "br",
            "font",
            "h1", "h2", "h3", "h4", "h5", "h6",
            "p",
            "strike",
            "string",
            "u", "span", "style"
        )
        defaultColor = -16777216
    }

    // Removes SpanSpan ranges inside [start, end] and trims the ones that reach past it.
    fun clipSpans(spb: SpannableStringBuilder, start: Int, end: Int) {
        val spans: Array<SpanSpan> =
            spb.getSpans(start, end, SpanSpan::class.java)
        for (span: SpanSpan in spans) {
            val spanStart: Int = spb.getSpanStart(span)
            val spanEnd: Int = spb.getSpanEnd(span)
            // A zero-length span is dropped wherever it sits.
            if (spanStart == spanEnd) {
                spb.removeSpan(span)
            } else if (spanStart == start && spanEnd == end) {
                spb.removeSpan(span)
            } else if (spanStart < start && spanEnd > end) {
                spb.removeSpan(span)
                val afterSpan = SpanSpan()
                span.copyTo(afterSpan)
                spb.setSpan(afterSpan, spanStart, start, 34)
                val beforeSpan = SpanSpan()
                span.copyTo(beforeSpan)
                spb.setSpan(beforeSpan, end, spanEnd, 34)
            } else if (spanStart < start) {
                // A span that ends exactly at start does not overlap the range, so it is left as
                // it is.
                if (spanEnd != start) {
                    spb.removeSpan(span)
                    val beforeSpan = SpanSpan()
                    span.copyTo(beforeSpan)
                    spb.setSpan(beforeSpan, spanStart, start, 34)
                }
            } else if (spanEnd > end) {
                // Likewise, a span that starts exactly at end is left untouched.
                if (spanStart != end) {
                    spb.removeSpan(span)
                    val afterSpan = SpanSpan()
                    span.copyTo(afterSpan)
                    spb.setSpan(afterSpan, end, spanEnd, 34)
                }
            } else {
                spb.removeSpan(span)
            }
        }
    }
}
