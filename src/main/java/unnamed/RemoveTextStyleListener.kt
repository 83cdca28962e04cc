package unnamed

import android.text.style.CharacterStyle
import android.view.View
import android.text.style.BackgroundColorSpan
import com.peltavex.teamup.ui.post.PostFeedActivity

/**
 * The yes button of "Remove text styles?" on the post screen: every style span of the text is
 * removed; tag highlights (background colour spans) stay.
 */
class RemoveTextStyleListener(private val activity: PostFeedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = activity.contentEdit.editableText
        for (span in text.getSpans(0, text.length, CharacterStyle::class.java)) {
            if (span !is BackgroundColorSpan) text.removeSpan(span)
        }
        activity.refreshStyleButtons()
    }
}
