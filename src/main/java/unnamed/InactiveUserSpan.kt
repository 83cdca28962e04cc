package unnamed

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import com.peltavex.teamup.rnc.R

/**
 * A member tag of a user who is no longer an active member of the team: a click only says that
 * the user is not available, as no profile can be shown.
 */
class InactiveUserSpan(
    private val context: Context,
    private val groupId: Long,
    private val userId: Long
) : ClickableSpan() {

    override fun onClick(widget: View) {
        Toast.makeText(context, R.string.unknown_user, Toast.LENGTH_SHORT).show()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
