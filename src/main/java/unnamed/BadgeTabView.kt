package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab of the vote box: its title and, beside it, a count badge that shows only while the count
 * is above zero.
 */
class BadgeTabView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val badgeView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(titleView)
        badgeView.setTextColor(Color.WHITE)
        badgeView.setBackgroundColor(Color.parseColor("#FFE53935"))
        badgeView.setPadding(8, 0, 8, 0)
        badgeView.visibility = View.GONE
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = 8 })
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setBadgeCount(count: Int) {
        badgeView.text = count.toString()
        badgeView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
