package unnamed

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView

/**
 * Turns web addresses, mail addresses and phone numbers in message text into links.
 */
object TextLinkifier {

    @JvmStatic
    fun linkify(context: Context, text: Spannable): Spannable {
        Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        return text
    }

    /**
     * Links the text view's text by mask (Linkify's flags), with each link's span made by factory.
     */
    @JvmStatic
    fun addLinks(view: TextView, mask: Int, factory: UrlSpanCreator) {
        Linkify.addLinks(view, mask)
        val text = view.text as? Spannable ?: return
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(factory.createUrlSpan(span.url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
