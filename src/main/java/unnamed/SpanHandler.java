/*
 * Base for handlers that apply spans over a range of a SpannableStringBuilder, can react when a
 * span ends, and can add line breaks.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public abstract class SpanHandler {
    public Spanner owner;

    public abstract void applySpan(ElementNode element, SpannableStringBuilder output, int startPos, int endPos, SpanContext spanContext);

    public void setOwner(Spanner owner) {
        this.owner = owner;
    }

    public void onSpanEnd(ElementNode element, SpannableStringBuilder output, SpanContext spanContext) {
        // Do nothing
    }

    public boolean isBlockSpan() {
        return false;
    }

    public boolean appendNewlineIfNeeded(SpannableStringBuilder builder) {
        final int numChars = builder.length();
        // With owner.compactNewlines on, a builder already ending in two newlines gets no third
        // (e.g. "ab\n\n", length 4, returns false); builders of two or fewer chars always get one,
        // and owner must be set.
        if (owner.compactNewlines && numChars > 2 && builder.charAt(numChars - 1) == '\n' && builder.charAt(numChars - 2) == '\n') {
            return false;
        }
        builder.append("\n");
        return true;
    }
}
