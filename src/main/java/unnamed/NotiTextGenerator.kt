package unnamed

import android.content.Context
import androidx.annotation.StringRes

/** The line of a to-do or schedule notification: who did what (the text resource) to which title. */
class NotiTextGenerator(
    @StringRes private val textRes: Int,
    private val userName: String,
    private val title: String
) : Function1<Context, CharSequence> {
    override fun invoke(context: Context): CharSequence = "$userName: ${context.getString(textRes)}\n$title"
}
