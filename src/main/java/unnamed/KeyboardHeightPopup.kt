/*
 * Measures the soft keyboard's height with a zero-width, full-height popup window that is resized
 * for the keyboard. After each global layout of its content, a task posted 50 ms later on the
 * activity's decor view compares the two windows' visible frames. It reports the difference to
 * listener. The layout stream is kept in subscription, and if inflation yields null, no height is
 * ever reported.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.jakewharton.rxbinding3.view.globalLayouts
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.Disposable

class KeyboardHeightPopup(val activity: Activity) : PopupWindow() {

    var listener: OnKeyboardHeightListener? = null

    var subscription: Disposable?

    init {
        val view = LayoutInflater.from(activity)
            ?.inflate(R.layout.keyboard_height_view, null, false)
        contentView = view
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, and the height
        // measurement depends on that.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        val sub = if (view != null) {
            view.globalLayouts().subscribe { _ ->
                val r = Rect()
                val r2 = Rect()
                activity.window.apply {
                    decorView.postDelayed({
                        // The keyboard height is the difference between the activity's
                        // visible frame and the resized popup's visible frame
                        contentView?.getWindowVisibleDisplayFrame(r)
                        decorView.getWindowVisibleDisplayFrame(r2)
                        val localH = r.bottom - r.top
                        val globalH = r2.bottom - r2.top
                        // Example: a decor frame 1920 high and a popup frame 1200 high report 720,
                        // and equal frames report 0.
                        val h = globalH - localH
                        listener?.onKeyboardHeightChanged(h)
                    }, 50)
                }
            }
        } else {
            null
        }
        subscription = sub
    }

    interface OnKeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int)
    }
}
