/*
 * Stand-in for net.nightwhistler.htmlspanner.spans.FontFamilySpan (HtmlSpanner library, not
 * served): text in a font family, bold and/or italic. Only the members the app calls, under the
 * names it calls them: b the font family, e bold, h italic.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontFamilySpan extends TypefaceSpan {

    public final String b;
    public boolean e;
    public boolean h;

    public FontFamilySpan(String family) {
        super(family);
        this.b = family;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        int style = (e ? Typeface.BOLD : 0) | (h ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(b, style));
    }
}
