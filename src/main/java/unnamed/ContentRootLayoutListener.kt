package unnamed

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the window's layout for the soft keyboard: when the visible frame shrinks by more than a
 * sixth of the window, the keyboard is up. The holder's listener hears of each change once.
 */
class ContentRootLayoutListener(private val holder: ContentRootViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val root = holder.getContentRoot()
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val keyboardUp = root.height - frame.bottom > root.height / 6
        if (keyboardUp != holder.globalLayoutDone) {
            holder.globalLayoutDone = keyboardUp
            if (keyboardUp) holder.listener?.onVisible() else holder.listener?.onHidden()
        }
    }
}
