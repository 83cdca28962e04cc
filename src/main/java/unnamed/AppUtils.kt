/*
 * Turns styled editor text into inline HTML and holds two small helpers. toRawHtml walks the text
 * one run at a time, where a run ends wherever any span starts or ends. For each run it asks
 * styleAt for that run's merged CSS and escapes the run's characters. styleAt reads both SpanSpan
 * and the platform style spans.
 */
@file:JvmName("AppUtils")

package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.peltavex.teamup.rnc.R
import net.nightwhistler.htmlspanner.spans.SpanSpan
import java.io.File

/** The styled editor text as HTML for a styled (type 2) post. */
fun Spanned.toHtml(): String = toRawHtml(this)

/**
 * The text as inline HTML: each run of equal style becomes a span whose style attribute is read
 * back by SpanSpan(String) (font-size, color, font-weight, text-decoration); line breaks become
 * <br>.
 */
fun toRawHtml(text: Spanned): String {
    val out = StringBuilder()
    var start = 0
    while (start < text.length) {
        // Any::class.java makes every span boundary end a run, so one run has a single set of
        // spans; "ab" with only "b" bold gives runs 0..1 and 1..2.
        val end = text.nextSpanTransition(start, text.length, Any::class.java)
        val style = styleAt(text, start, end)
        // Escaping comes before the newline swap, so the inserted <br> tags stay markup.
        val body = Html.escapeHtml(text.subSequence(start, end)).replace("\n", "<br>")
        // An empty style leaves the run unwrapped.
        if (style.isEmpty()) out.append(body) else out.append("<span style=\"").append(style).append("\">").append(body).append("</span>")
        start = end
    }
    return out.toString()
}

private fun styleAt(text: Spanned, start: Int, end: Int): String {
    var size = 0f
    var color = 0
    var bold = false
    var underline = false
    var strike = false
    // Size and color come from the last span that sets them, while bold, underline and strike add
    // up across spans.
    for (span in text.getSpans(start, end, Any::class.java)) {
        when (span) {
            is SpanSpan -> {
                if (span.fontSize > 0) size = span.fontSize
                if (span.color != 0) color = span.color
                bold = bold || span.bold
                underline = underline || span.underline
                strike = strike || span.strikeThrough
            }
            is StyleSpan -> bold = bold || span.style and Typeface.BOLD != 0
            is UnderlineSpan -> underline = true
            is StrikethroughSpan -> strike = true
            is ForegroundColorSpan -> color = span.foregroundColor
            is AbsoluteSizeSpan -> size = span.size.toFloat()
        }
    }
    val css = StringBuilder()
    // Size is truncated, so 14.7 becomes 14px.
    if (size > 0) css.append("font-size:").append(size.toInt()).append("px;")
    // A color of 0 counts as unset, and alpha is dropped: 0xFFE53935 becomes #E53935.
    if (color != 0) css.append("color:").append(String.format("#%06X", color and 0xFFFFFF)).append(';')
    if (bold) css.append("font-weight:bold;")
    if (underline || strike) {
        // With both set, this gives "underline line-through".
        css.append("text-decoration:").append(listOfNotNull(if (underline) "underline" else null, if (strike) "line-through" else null).joinToString(" ")).append(';')
    }
    return css.toString().trimEnd(';')
}

fun getFileUri(context: Context, file: File): Uri = ColorUtils.getFileUri(context, file)

/** Tells the user that a permission the action needs was refused. */
fun showPermissionDeniedDialog(activity: Activity) {
    val dialog = AlertDialogBuilder(activity)
    dialog.setMessage(R.string.denied_permission)
    dialog.show()
}
