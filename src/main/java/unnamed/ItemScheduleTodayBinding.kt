/*
 * Wraps an inflated item_schedule_today card and looks up its belonging icon, start date, title
 * and place views once. The constructor is private, so only inflate builds one.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/** The views of item_schedule_today.xml (what view binding generates for that layout). */
class ItemScheduleTodayBinding private constructor(private val rootView: CardView) : ViewBinding {
    /**
     * This is the same object that getRoot returns, exposed as a typed field so callers can use
     * CardView methods without casting.
     */
    @JvmField val scheduleRootView: CardView = rootView
    @JvmField val scheduleBelonging: ImageView = rootView.findViewById(R.id.scheduleBelonging)
    @JvmField val scheduleStartDate: TextView = rootView.findViewById(R.id.scheduleStartDate)
    @JvmField val scheduleTitle: TextView = rootView.findViewById(R.id.scheduleTitle)
    @JvmField val schedulePlace: TextView = rootView.findViewById(R.id.schedulePlace)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemScheduleTodayBinding {
            // Inflating unattached returns the card itself. The card is then added to the parent
            // only when attachToParent is set and a parent exists.
            val view = inflater.inflate(R.layout.item_schedule_today, parent, false)
            if (attachToParent) parent?.addView(view)
            return ItemScheduleTodayBinding(view as CardView)
        }
    }
}
