/*
 * Span handler that forwards style lookup, style application, span end and owner assignment to a
 * wrapped TagHandlerContext; applyStyle, onSpanEnd and setOwner do nothing when the delegate is
 * null.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public class DelegatingSpanHandler extends TagHandlerContext {
    public TagHandlerContext delegate;

    public DelegatingSpanHandler(TagHandlerContext delegate) {
        super(new TextStyle2());
        this.delegate = delegate;
    }

    @Override
    public TextStyle2 getStyle() {
        // Returns the delegate's style rather than the TextStyle2 given to super, and needs a
        // non-null delegate.
        return delegate.getStyle();
    }

    @Override
    public void applyStyle(ElementNode element, SpannableStringBuilder output, int startPos, int endPos, TextStyle2 textStyle, SpanContext spanContext) {
        if (delegate != null) {
            delegate.applyStyle(element, output, startPos, endPos, textStyle, spanContext);
        }
    }

    @Override
    public void onSpanEnd(final ElementNode element, final SpannableStringBuilder output,
                          final SpanContext spanContext) {
        if (delegate != null) {
            delegate.onSpanEnd(element, output, spanContext);
        }
    }

    @Override
    public void setOwner(Spanner owner) {
        // Sets the owner on both this wrapper and the delegate, so both report to the same
        // Spanner.
        this.owner = owner;
        if (delegate != null) {
            delegate.setOwner(owner);
        }
    }
}
