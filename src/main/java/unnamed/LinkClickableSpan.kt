/*
 * Clickable text span that, when tapped, posts a DescriptionChanged dialog event to the owner's
 * model carrying the owner's detail description. It draws its text underlined, in the app primary
 * color resolved from the given context.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.peltavex.teamup.rnc.R

class LinkClickableSpan(
    private val owner: ChangeLogSpannableFunction,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The !! throws NullPointerException if the log has no description when the span is clicked.
        owner.model.dialogEvent.setValue(DiffEvent.DescriptionChanged(owner.resourceProvider.detailDesc!!))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(context, R.color.appPrimaryColor)
    }
}
