package unnamed

import android.content.res.Resources

/**
 * The fixed widths of a user row in the organization list, in pixels: the space before the
 * texts, between the message and the name, after the texts, the message padding and its cap.
 */
object ListItemDimens {
    private fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic fun getStartSpace(): Int = dp(16)
    @JvmStatic fun getMiddleSpace(): Int = dp(8)
    @JvmStatic fun getEndSpace(): Int = dp(16)
    @JvmStatic fun getMessagePadding(): Int = dp(24)
    @JvmStatic fun getMaxMessageWidth(): Int = dp(120)
}
