/*
 * Stand-in for net.nightwhistler.htmlspanner.spans.TextUnderlineSpan (HtmlSpanner library, not
 * served): the underline that the post editor sets itself, told apart from underlines pasted in.
 */
package net.nightwhistler.htmlspanner.spans;

import android.text.style.UnderlineSpan;

public class TextUnderlineSpan extends UnderlineSpan {
}
