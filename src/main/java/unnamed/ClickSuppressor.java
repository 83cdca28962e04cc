package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Link handling for message and feed text. A long press elsewhere sets {@link #suppressed}, and
 * then the touch that ends it opens no link and clicks nothing. A tap outside any link is passed
 * to the listener, if there is one, as a click on the text view.
 */
public class ClickSuppressor extends LinkMovementMethod {
    public static boolean suppressed;

    public final View.OnClickListener listener;

    public ClickSuppressor(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        if (suppressed) {
            suppressed = false;
            return true;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0 && listener != null) {
            listener.onClick(widget);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
