/*
 * Invoked with a count, this formats the public group count string, colors and bolds part of it,
 * puts it in the activity's count text view and makes that view visible.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class CountTextUpdater(val activity: PublicFeedGroupActivity) : (Int) -> Unit {
    override fun invoke(size: Int) {
        val textView = activity.binding.publicGroupCountTextView
        val text = activity.getString(R.string.public_group_count, size)

        // The styled range runs from index 1 to nine characters before the end, so the formatted
        // string must be at least ten characters long; for example, a 20-character string styles
        // indices 1 through 10.
        val indexOfColon = text.length - 9

        val spannable = SpannableString(text).apply {
            // Falls back to resolving the id as a theme attribute when it is not a color resource
            val textColor = try {
                ContextCompat.getColor(activity, android.R.color.black)
            } catch (e: Resources.NotFoundException) {
                MaterialColors.getColor(activity, android.R.color.black, Color.BLACK)
            }
            setSpan(ForegroundColorSpan(textColor), 1, indexOfColon, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 1, indexOfColon, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = spannable
        // The view is made visible only after the styled text is in place.
        textView.visibility = View.VISIBLE
    }
}
