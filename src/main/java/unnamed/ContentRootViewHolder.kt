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

    /** Told when the soft keyboard comes up (onVisible) or goes away (onHidden). */
    @JvmField var listener: Callbacks? = null
    @JvmField var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /** Whether the keyboard was up at the last layout. */
    @JvmField var globalLayoutDone: Boolean = false

    fun getContentRoot(): View = rootView

    interface Callbacks {
        fun onVisible()
        fun onHidden()
    }

}
