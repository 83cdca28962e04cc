package unnamed

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the links of a message be tapped. A tap that ends a long press is not taken as a click:
 * the long-press handler sets suppressNextClick. onSpanClick, when given, receives the tapped span
 * instead of the span handling it.
 */
class ClickableMovementMethod(private val onSpanClick: ((ClickableSpan) -> Unit)?) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (suppressNextClick) {
                suppressNextClick = false
                return true
            }
            val listener = onSpanClick
            if (listener != null) {
                val layout = widget.layout ?: return false
                val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
                val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
                val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return false
                listener(span)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        @JvmField
        var suppressNextClick = false
    }
}
