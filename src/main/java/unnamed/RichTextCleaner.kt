/*
 * Prepares edited rich text for posting and keeps SpanSpan styling consistent. buildSpannable
 * copies an Editable and replaces each hashtag span with its name from the given map. It then
 * returns empty, HTML or plain text, depending on the content and on which spans were present.
 * removeOverlappingSpanSpans clears SpanSpan styling from a range. Spans that reach past the range
 * are trimmed or split instead of dropped. The two methods share no state.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan
import net.nightwhistler.htmlspanner.spans.SpanSpan

/** リッチテキストの整合性を保つクラス */
class RichTextCleaner(private val context: Context) {

    init {
        setOf(
            "a", "b", "br", "font", "h1", "h2", "h3", "h4", "h5", "h6",
            "p", "strike", "string", "u", "span", "style"
        )
    }

    /**
     * リッチテキストを生成する。
     *
     * @param editable テキストの編集に使う [Editable]
     * @param tagMap ハッシュタグの Span と名前の Map
     */
    fun buildSpannable(
        editable: Editable,
        tagMap: Map<TagBackgroundColorSpan, String>
    ): Triple<SpannableStringBuilder, String, Boolean> {
        // Labels every span: tag spans "t", BackgroundColorSpan nothing, all others "o". The tag
        // check comes first, so a span matching both counts as a tag.
        var tempSpans = editable.getSpans(0, editable.length, Parcelable::class.java)
            .map { span ->
                when (span) {
                    is TagBackgroundColorSpan -> "t"
                    is BackgroundColorSpan -> null
                    else -> "o"
                }
            }
        val tagged = tempSpans.contains("t")
        val others = tempSpans.contains("o")
        // The copy takes the editable's text and spans, so the replacements below leave the
        // editable unchanged.
        var builder =
            SpannableStringBuilder(editable)
        if (tagged) {
            var tagSpans: Array<out TagBackgroundColorSpan>? =
                builder.getSpans(0, builder.length, TagBackgroundColorSpan::class.java)
            // Spans are queried again after each replacement because replace shifts the offsets of
            // later spans. The loop ends once no tag span remains; for example, a tag span over
            // 3..5 mapped to "#abc" becomes those four characters.
            while (tagSpans!!.isNotEmpty()) {
                val tagSpan = tagSpans[0]
                val spanStart = builder.getSpanStart(tagSpan)
                val spanEnd = builder.getSpanEnd(tagSpan)
                builder.replace(spanStart, spanEnd, tagMap[tagSpan])
                builder.removeSpan(tagSpan)
                tagSpans = builder.getSpans(0, builder.length, TagBackgroundColorSpan::class.java)
            }
        }
        var text = builder.toString()
        // Text made only of whitespace becomes "". Otherwise text is HTML only when non-tag spans
        // were found, and plain text if not.
        if (text.trim().isEmpty()) {
            text = ""
        } else if (others) {
            text = builder.toHtml()
        }
        // others reflects the editable's spans from before the tag replacement.
        return Triple(builder, text, others)
    }

    /**
     * 範囲 [[start], [end]) にある [SpanSpan] を削除または修正する
     */
    fun removeOverlappingSpanSpans(builder: SpannableStringBuilder, start: Int, end: Int) {
        // getSpans can also return spans that only touch the range's edges; the spanEnd == start
        // and spanStart == end checks below leave those as they are.
        val spanSpans = builder.getSpans(start, end, SpanSpan::class.java)
        for (spanSpan in spanSpans) {
            val spanStart = builder.getSpanStart(spanSpan)
            val spanEnd = builder.getSpanEnd(spanSpan)
            when {
                spanStart == spanEnd -> builder.removeSpan(spanSpan)
                spanStart == start && spanEnd == end -> builder.removeSpan(spanSpan)
                // A span reaching past both ends is split. For example, a span over 2..10 cleared
                // for 4..6 becomes copies over 2..4 and 6..10. Text typed at a piece's end extends
                // it; text typed at its start does not.
                spanStart < start && spanEnd > end -> {
                    builder.removeSpan(spanSpan)
                    builder.setSpan(SpanSpan().also { spanSpan.copyTo(it) }, spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    builder.setSpan(SpanSpan().also { spanSpan.copyTo(it) }, end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                spanStart < start -> {
                    if (spanEnd != start) {
                        builder.removeSpan(spanSpan)
                        builder.setSpan(SpanSpan().also { spanSpan.copyTo(it) }, spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
                spanEnd > end -> {
                    if (spanStart != end) {
                        builder.removeSpan(spanSpan)
                        builder.setSpan(SpanSpan().also { spanSpan.copyTo(it) }, end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
                else -> builder.removeSpan(spanSpan)
            }
        }
    }
}
