/*
 * Reads the element's align attribute and, when it is right, center or left in any letter case,
 * sets that text alignment on the style before the base handler applies it to the span range.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public class AlignTagHandler extends StyledTextHandler {
    public AlignTagHandler(TagHandlerContext context) {
        super(context);
    }

    @Override
    public void applyStyle(ElementNode element, SpannableStringBuilder result, int start, int end, TextStyle2 oldStyle, SpanContext spanContext) {

        TextStyle2 newStyle = oldStyle;
        String align = element.getAttribute("align");

        if ("right".equalsIgnoreCase(align)) {
            newStyle = newStyle.setTextAlign(TextStyle2.TextAlignment.RIGHT);
        } else if ("center".equalsIgnoreCase(align)) {
            newStyle = newStyle.setTextAlign(TextStyle2.TextAlignment.CENTER);
        } else if ("left".equalsIgnoreCase(align)) {
            newStyle = newStyle.setTextAlign(TextStyle2.TextAlignment.LEFT);
        }

        // Any other or missing align value reaches here with the old style, so only the base
        // styling applies.
        super.applyStyle(element, result, start, end, newStyle, spanContext);
    }
}
