/*
 * Builds change-log text for a given Context: the description string followed by a show-contents
 * label carrying a clickable link span, which receives this function along with the model and
 * resourceProvider it holds.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel
import com.peltavex.teamup.ui.todo.data.ChangeLogViewType

class ChangeLogSpannableFunction(
    val model: TodoChangeLogViewModel,
    changeFieldPairs: Map<*, *>,
    val resourceProvider: TodoChangeLog
) : (Context) -> SpannableStringBuilder {
    override fun invoke(context: Context): SpannableStringBuilder {
        val desc = context.getString(ChangeLogViewType.DESC.resId)
        // SPAN_INCLUSIVE_INCLUSIVE lets text inserted at either edge of the label extend the link
        // span.
        return SpannableStringBuilder(desc).append(
            context.getString(R.string.show_contents),
            LinkClickableSpan(this@ChangeLogSpannableFunction, context),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}
