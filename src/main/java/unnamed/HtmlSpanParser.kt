/*
 * parse walks the body's nodes depth first through append, which recurses into each element and
 * appends its text to one shared builder. After an element's children are written, append asks
 * styleOf for a span over the range they produced. styleOf merges the tag's own style with the
 * element's style attribute, and parseColor turns colour text into an int, giving 0 when it can't.
 */
package unnamed

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import net.nightwhistler.htmlspanner.spans.SpanSpan
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/**
 * Reads a styled post's HTML back into editor text: each element that carries a style (b, u,
 * strike, font, a span's style attribute) becomes a SpanSpan over its text, br and the end of a
 * block become line breaks. The inverse of AppUtils.toRawHtml.
 */
class HtmlSpanParser {

    fun parse(html: String?): Spannable {
        val out = SpannableStringBuilder()
        // Null html parses as an empty document, so the result is an empty Spannable.
        val body = Jsoup.parse(html ?: "").body()
        body.childNodes().forEach { append(out, it) }
        // A trailing line break from the last block is not part of the text.
        while (out.isNotEmpty() && out[out.length - 1] == '\n') out.delete(out.length - 1, out.length)
        return out
    }

    private fun append(out: SpannableStringBuilder, node: Node) {
        when (node) {
            is TextNode -> out.append(node.wholeText.replace('\u00a0', ' '))
            is Element -> {
                val tag = node.tagName().lowercase()
                // Style and script elements are dropped together with their children, so their
                // contents never reach the editor text.
                if (tag == "style" || tag == "script") return
                if (tag == "br") {
                    out.append('\n')
                    return
                }
                // The start is taken before the children are appended, so the span covers exactly
                // this element's text. Nested elements set their spans first, and the outer span
                // is set afterwards.
                val start = out.length
                node.childNodes().forEach { append(out, it) }
                // An element with no text gets no span. EXCLUSIVE_INCLUSIVE lets text typed right
                // at the end of the range take on the style, but not text typed at its start.
                styleOf(node, tag)?.let { if (out.length > start) out.setSpan(it, start, out.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) }
                // Block ends are p, div and any two-character tag of h plus a digit. For example,
                // "<p>a</p><p>b</p>" builds "a\nb\n", and parse then trims the last break to give
                // "a\nb".
                if (tag == "p" || tag == "div" || tag.length == 2 && tag[0] == 'h' && tag[1].isDigit()) out.append('\n')
            }
        }
    }

    private fun styleOf(element: Element, tag: String): SpanSpan? {
        val span = when (tag) {
            "b", "strong" -> SpanSpan().also { it.bold = true }
            "u" -> SpanSpan().also { it.underline = true }
            "strike", "s", "del" -> SpanSpan().also { it.strikeThrough = true }
            "font" -> SpanSpan().also { s ->
                element.attr("color").takeIf { it.isNotEmpty() }?.let { s.color = parseColor(it) }
            }
            else -> null
        }
        // Declarations without a colon are dropped, and each name and value is trimmed: " color :
        // red ; bad" becomes "color:red". If SpanSpan throws while reading it, the tag-only span
        // is returned.
        val style = element.attr("style")
        if (style.isEmpty()) return span
        val styled = try {
            SpanSpan(style.split(';').filter { it.contains(':') }.joinToString(";") { d ->
                val i = d.indexOf(':')
                d.substring(0, i).trim() + ":" + d.substring(i + 1).trim()
            })
        } catch (e: RuntimeException) {
            return span
        }
        // The tag's bold, underline and strike flags are ORed in. The tag's colour is used only
        // when the style attribute left the colour at 0.
        span?.let {
            styled.bold = styled.bold || it.bold
            styled.underline = styled.underline || it.underline
            styled.strikeThrough = styled.strikeThrough || it.strikeThrough
            if (styled.color == 0) styled.color = it.color
        }
        return styled
    }

    /**
     * A colour that can't be parsed gives 0, which styleOf's merge treats as no colour.
     */
    private fun parseColor(value: String): Int = try {
        Color.parseColor(value.trim())
    } catch (e: IllegalArgumentException) {
        0
    }
}
