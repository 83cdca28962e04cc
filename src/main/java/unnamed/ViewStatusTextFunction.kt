package unnamed

import androidx.core.content.ContextCompat

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.peltavex.teamup.rnc.R

internal class ViewStatusTextFunction(
    private val viewStatus: TodoStatus2,
) : (Context) -> SpannableStringBuilder {

    override fun invoke(context: Context): SpannableStringBuilder {
        // Both when expressions cover all four statuses, so adding a status won't compile until a
        // label and a color are given here.
        val builder = SpannableStringBuilder(
            context.getString(
                when (viewStatus) {
                    TodoStatus2.PLAN -> R.string.plan
                    TodoStatus2.PROGRESS -> R.string.progress
                    TodoStatus2.DONE -> R.string.done
                    TodoStatus2.HOLD -> R.string.hold
                }
            )
        )
        // The span runs from 0 to builder.length, so the whole label is colored;
        // EXCLUSIVE_EXCLUSIVE means text added later at either edge stays uncolored.
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, when (viewStatus) {
                        TodoStatus2.PLAN -> R.color._00A8FF
                        TodoStatus2.PROGRESS -> R.color._05B76C
                        // DONE uses the platform's black, not an app color resource.
                        TodoStatus2.DONE -> android.R.color.black
                        TodoStatus2.HOLD -> R.color._777777
                    }
                )
            ),
            0,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }
}
