/*
 * Turns an inline CSS style string into five text attributes (font size, bold, underline,
 * strike-through and color) and applies them to a TextPaint whenever text is drawn or measured.
 * The string constructor fills the fields by parsing; the other constructors and copyTo set them
 * directly. updateDrawState and updateMeasureState apply the same rules, so measured text matches
 * drawn text. writeToParcel and the Parcel constructor must keep the same field order for a span
 * to survive a round trip.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class SpanSpan extends MetricAffectingSpan implements Parcelable {
    /**
     * A size of 0 means unset, and the paint keeps its own text size.
     */
    public float fontSize = 0;
    public boolean bold = false;
    public boolean underline = false;
    public boolean strikeThrough = false;

    /**
     * Packed ARGB color; 0 means unset and is drawn as black.
     */
    public int color = 0;

    /**
     * Overwrites all five style fields of copy with this span's values; copy must not be null.
     */
    public void copyTo(SpanSpan copy) {
        copy.fontSize = fontSize;
        copy.color = color;
        copy.bold = bold;
        copy.underline = underline;
        copy.strikeThrough = strikeThrough;
    }

    @Override
    public void updateDrawState(TextPaint p) {
        // Only a set size other than 11 changes the paint, scaled by 4: a size of 18 becomes a
        // text size of 72, while 11 keeps the paint's current size.
        if (fontSize > 0 && fontSize != 11) {
            p.setTextSize(fontSize * 4);
        }
        // Each flag is written both ways, so a false value clears a setting left on the paint by
        // an earlier span.
        if (this.bold) {
            p.setFakeBoldText(true);
        }
        else {
            p.setFakeBoldText(false);
        }
        if (this.underline) {
            p.setUnderlineText(true);
        }
        else {
            p.setUnderlineText(false);
        }
        if (this.strikeThrough) {
            p.setStrikeThruText(true);
        }
        else {
            p.setStrikeThruText(false);
        }
        if (color != 0) {
            p.setColor(color);
        }
        else {
            p.setColor(Color.BLACK);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Must stay identical to updateDrawState, or layout would be measured with different
        // metrics than those drawn.
        if (fontSize > 0 && fontSize != 11) {
            p.setTextSize(fontSize * 4);
        }
        if (this.bold) {
            p.setFakeBoldText(true);
        }
        else {
            p.setFakeBoldText(false);
        }
        if (this.underline) {
            p.setUnderlineText(true);
        }
        else {
            p.setUnderlineText(false);
        }
        if (this.strikeThrough) {
            p.setStrikeThruText(true);
        }
        else {
            p.setStrikeThruText(false);
        }
        if (color != 0) {
            p.setColor(color);
        }
        else {
            p.setColor(Color.BLACK);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as the ints 1 or 0, and the order here is the order the Parcel
        // constructor reads back.
        dest.writeFloat(fontSize);
        dest.writeInt(bold ? 1 : 0);
        dest.writeInt(underline ? 1 : 0);
        dest.writeInt(strikeThrough ? 1 : 0);
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 7;
    }

    public SpanSpan() {}

    public SpanSpan(float fsize, int color, boolean bold, boolean underline, boolean strikeThrough) {
        this.fontSize = fsize;
        this.color = color;
        this.bold = bold;
        this.underline = underline;
        this.strikeThrough = strikeThrough;
    }

    /**
     * A null style leaves every field at its default. Declarations are split on semicolons and
     * each must contain a colon, or substring throws; a later declaration of the same property
     * overwrites an earlier one.
     */
    public SpanSpan(String style) {
        if (style != null) {
            StringTokenizer strtok = new StringTokenizer(style, ";");
            while(strtok.hasMoreTokens())
            {
                String cssProperties = strtok.nextToken();
                // The property name is cut at the first colon and is not trimmed, so a declaration
                // with a space after the preceding semicolon matches no branch and is ignored.
                String cssProperty = cssProperties.substring(0, cssProperties.indexOf(":"));
                String cssValue = cssProperties.substring(cssProperties.indexOf(":") + 1).trim();
                if (cssProperty.equals("font-size")) {
                    // Pixel and point values are taken as the same number: 14px and 14pt both give
                    // 14.
                    if (cssValue.endsWith("px") || cssValue.endsWith("pt")) {
                        this.fontSize = Float.parseFloat(cssValue.substring(0, cssValue.length() - 2));
                    }
                    else if (cssValue.endsWith("%")) {
                        // Percent and em are relative to 12: 150% gives 150 / 100 * 12 = 18, and
                        // 1.5em gives 18 as well.
                        this.fontSize = Integer.parseInt(cssValue.substring(0, cssValue.length()-1))/100f * 12f;
                    }
                    else if (cssValue.endsWith("em")) {
                        this.fontSize = Float.parseFloat(cssValue.substring(0, cssValue.length() - 2)) * 12f;
                    }
                    else if (Pattern.matches("^[0-9]+$", cssValue)) {
                        this.fontSize = Float.parseFloat(cssValue);
                    }
                    else if (cssValue.startsWith("xx-small")) {
                        this.fontSize = 9f;
                    }
                    else if (cssValue.startsWith("x-small")) {
                        this.fontSize = 10f;
                    }
                    else if (cssValue.startsWith("small")) {
                        this.fontSize = 11f;
                    }
                    else if (cssValue.startsWith("medium")) {
                        this.fontSize = 12f;
                    }
                    else if (cssValue.startsWith("large")) {
                        this.fontSize = 14f;
                    }
                    else if (cssValue.startsWith("x-large")) {
                        this.fontSize = 18f;
                    }
                    else if (cssValue.startsWith("xx-large")) {
                        this.fontSize = 24f;
                    }
                }
                else if (cssProperty.equals("font-weight")) {
                    // Any all-digit weight, even 100, turns bold on, as does the word bold; any
                    // other value such as normal turns it off.
                    if (Pattern.matches("^[0-9]+$", cssValue)) {
                        this.bold = true;
                    }
                    else if (cssValue.equals("bold")) {
                        this.bold = true;
                    }
                    else {
                        this.bold = false;
                    }
                }
                else if (cssProperty.equals("text-decoration")) {
                    // none, overline, initual and inherit are accepted but have no effect
                    StringTokenizer st = new StringTokenizer(cssValue, " ");
                    // Values are split on spaces, so underline line-through sets both flags; no
                    // value here clears a flag that is already set.
                    while(st.hasMoreTokens()) {
                        String decoration = st.nextToken();
                        if (decoration.equals("none")) {
                        }
                        else if (decoration.equals("overline")) {
                        }
                        else if (decoration.equals("line-through")) {
                            this.strikeThrough = true;
                        }
                        else if (decoration.equals("underline")) {
                            this.underline = true;
                        }
                        else if (decoration.equals("initual")) {
                        }
                        else if (decoration.equals("inherit")) {
                        }
                    }
                }
                else if (cssProperty.equals("color")) {
                    // Color.parseColor accepts hex forms and named colors and throws
                    // IllegalArgumentException for anything else, which aborts the constructor.
                    this.color = Color.parseColor(cssValue.trim());
                }
            }
        }
    }

    /**
     * Rebuilds spans through the Parcel constructor.
     */
    public static final Creator<SpanSpan> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new SpanSpan(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new SpanSpan[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them; an int counts as true only when it
     * equals 1.
     */
    public SpanSpan(Parcel source) {
        this.fontSize = source.readFloat();
        this.bold = source.readInt() == 1;
        this.underline = source.readInt() == 1;
        this.strikeThrough = source.readInt() == 1;
        this.color = source.readInt();
    }
}
