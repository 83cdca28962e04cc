package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import kotlin.jvm.internal.Lambda

/**
 * Builds the bracketed title from the status string and title, resolving both resources with the
 * context passed at invoke time.
 */
class StatusTitleFormatter(private val statusResId: Int, private val title: String) :
    Lambda<String>(1), Function1<Context, String> {
    override fun invoke(context: Context): String {
        return context.getString(
            R.string.schedule_todo_title_bracket,
            context.getString(statusResId),
            title
        )
    }
}
