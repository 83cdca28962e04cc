package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.peltavex.teamup.ui.feed.FeedActivity

/** A registered feed tag (#feedIndex): a click opens that feed. */
class FeedTagSpan(private val feedIndex: Long) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = widget.context
        context.startActivity(FeedActivity.createFeedIntent(context, feedIndex, 0))
    }

    override fun updateDrawState(ds: TextPaint) {
        // The tag keeps the colour and weight set by its other spans.
        ds.isUnderlineText = false
    }
}
