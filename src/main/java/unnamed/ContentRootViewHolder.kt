package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

class ContentRootViewHolder(private val activity: Activity) {

    /**
     * Resolved on first access and then cached; this is the window's top view, not the content
     * frame itself.
     */
    val rootView: View by lazy {
        activity.findViewById<View>(android.R.id.content).rootView
    }

    private var callbacks: Callbacks? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutDone: Boolean = false

    interface Callbacks {
        fun onVisible()
        fun onHidden()
    }

}
