/*
 * Wraps another SpanHandler: it lets the inner handler apply its span, then calls
 * appendNewlineIfNeeded repeatCount times on the same builder.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public class RepeatedSpanHandler extends SpanHandler {
    public SpanHandler inner;
    public int repeatCount;

    @Override
    public void setOwner(SpanOwner owner) {
        // The owner is forwarded so the wrapped handler shares it.
        this.owner = owner;
        this.inner.setOwner(owner);
    }

    @Override
    public void applySpan(ElementNode elementNode, SpannableStringBuilder spannableStringBuilder, int start, int end, SpanContext spanContext) {
        this.inner.applySpan(elementNode, spannableStringBuilder, start, end, spanContext);
        int i = 0;
        // A count of zero or less makes no calls.
        while (i < this.repeatCount) {
            appendNewlineIfNeeded(spannableStringBuilder);
            i++;
        }
    }

    public RepeatedSpanHandler(int count, SpanHandler spanHandler) {
        this.inner = spanHandler;
        this.repeatCount = count;
    }
}
