/*
 * Rich-text input field that applies bold, text color, font size, strikethrough and underline to a
 * character range by rewriting the spans of its Editable. Each of the five setters runs the same
 * pipeline. It clears the input method's composing text and restarts input, and drops zero-length
 * spans at a caret. When fixTagSpan is set it splits the range at TagBackgroundColorSpan
 * boundaries and styles only the untagged pieces. It then walks the range run by run between
 * CharacterStyle boundaries. In each run, known spans are cut so text outside the run keeps its
 * old look, and the new style is written as a SpanSpan that keeps the other attributes the old
 * SpanSpan carried. Platform spans and FontFamilySpan are converted the same way. Key, selection
 * and paste hooks forward back-key presses and selection changes to optional listeners and turn
 * UnderlineSpans into TextUnderlineSpans after a paste.
 */
package com.peltavex.teamup.ui.post;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;

import net.nightwhistler.htmlspanner.spans.FontFamilySpan;
import net.nightwhistler.htmlspanner.spans.SpanSpan;
import net.nightwhistler.htmlspanner.spans.TextUnderlineSpan;

import unnamed.BackKeyListener;
import androidx.appcompat.widget.AppCompatEditText;
import unnamed.SelectionChangeListener;
import unnamed.StringUtils;

/**
 * All styling state lives in the spans of getEditableText(); besides those spans the view holds
 * only the public fields below, which callers assign directly and may replace at any time.
 */
public class StyleEditText extends AppCompatEditText {

    /**
     * Public and mutable. setFontSize treats a size of 11 as the default, whatever the order of
     * this array.
     */
    public float[] fontSizes = new float[] {9f, 11f, 14f, 16f};
    /**
     * colors[0] is read by every setter as the color that needs no span. setColor drops the
     * SpanSpan instead of storing colors[0], and the other setters count a SpanSpan whose color is
     * 0 or colors[0] as carrying no color when deciding whether to keep it. The array is public
     * and mutable, so replacing element 0 changes that default for all later calls.
     */
    public int[] colors = new int[] {
            0xff000000,
            0xff929292,
            0xffff0000,
            0xffffc000,
            0xffffff00,
            0xff92d050,
            0xff00b050,
            0xff00b0f0,
            0xff0070c0,
            0xff7030a0
    };

    /**
     * Optional. When set, onKeyPreIme hands it each back-key press and returns its answer instead
     * of the default handling.
     */
    public BackKeyListener backKeyListener;
    /**
     * Optional. onSelectionChanged forwards each new selection to it after the superclass has
     * updated its own state.
     */
    public SelectionChangeListener selectionListener;
    /**
     * Fetched in the constructor and used by every setter to restart input. It is public, so it
     * must stay non-null, or each setter throws NullPointerException at restartInput.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Only the (Context, AttributeSet) constructor exists, which is the one layout inflation
     * calls, so this view is created from XML or with an explicit attribute set.
     */
    public StyleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Context.INPUT_METHOD_SERVICE yields the InputMethodManager; it is looked up once here
        // rather than on every styling call.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Drops zero-length CharacterStyle spans sitting at a caret. Each setter calls it before
     * returning on an empty selection, so spans whose text has gone do not linger where the caret
     * is. With a real selection it does nothing.
     */
    public final void removeEmptySpans(int selectionStart, int selectionEnd) {
        if (selectionStart == selectionEnd) {
            // This is a query at a single offset, and each span found is then judged by its own
            // bounds. Spans that merely touch the caret but still cover text are left alone.
            CharacterStyle[] spans = getEditableText().getSpans(selectionStart, selectionEnd, CharacterStyle.class);
            for (CharacterStyle span : spans) {
                int start = getEditableText().getSpanStart(span);
                int end = getEditableText().getSpanEnd(span);
                if (start == end) {
                    getEditableText().removeSpan(span);
                }
            }
        }
    }

    // Applies or removes bold on the range; with fixTagSpan, parts covered by tag spans are skipped.
    public void setBold(boolean value, int selectionStart, int selectionEnd, boolean fixTagSpan) {
        // Removes the input method's composing state first, so no in-progress composition overlaps
        // the spans that are about to be cut and replaced.
        clearComposingText();
        // Restarting input makes the keyboard take up the editor again after the change, rather
        // than continuing from the state it held before the spans were rewritten.
        inputMethodManager.restartInput(this);
        // This runs before the empty check, so a caret-only call still tidies zero-length spans;
        // with a caret, nothing else happens.
        removeEmptySpans(selectionStart, selectionEnd);
        if (selectionStart == selectionEnd) {
            return;
        }

        int start;
        int end;
        // Tag handling: the first TagBackgroundColorSpan boundary inside the range decides the
        // path. If that boundary falls before selectionEnd, tagged and untagged pieces are mixed.
        // Otherwise the whole range lies either inside one tag region or outside all of them.
        if (fixTagSpan) {
            end = getEditableText().nextSpanTransition(selectionStart, selectionEnd, TagBackgroundColorSpan.class);

            if (end != selectionEnd) {
                start = selectionStart;
                // Walks the range piece by piece between tag boundaries and restyles only untagged
                // pieces, calling itself with fixTagSpan false so a piece is not split again.
                // Example: range 0..10 with a tag on 3..6 gives the pieces 0..3, 3..6 and 6..10.
                // Pieces 0..3 and 6..10 get bold, and 3..6 is left as it is.
                while (start < selectionEnd) {
                    end = getEditableText().nextSpanTransition(start, selectionEnd, TagBackgroundColorSpan.class);
                    TagBackgroundColorSpan[] spans = getEditableText().getSpans(start, end, TagBackgroundColorSpan.class);
                    if (spans.length == 0) {
                        setBold(value, start, end, false);
                    }
                    start = end;
                }
                // The inner calls have already handled every piece, so the run walk below must not
                // pass over the whole range a second time.
                return;
            } else {
                // With no tag boundary inside the range, one lookup tells whether the whole range
                // is tagged; if it is, nothing is styled.
                TagBackgroundColorSpan[] spans = getEditableText().getSpans(selectionStart, end, TagBackgroundColorSpan.class);
                if (spans.length > 0) {
                    return;
                }
            }
        }

        // Run walk: nextSpanTransition gives the next offset after start where any CharacterStyle
        // span begins or ends, or selectionEnd if there is none. No span of that kind therefore
        // begins or ends strictly inside a run start..end.
        start = selectionStart;
        while (start < selectionEnd) {
            end = getEditableText().nextSpanTransition(start, selectionEnd, CharacterStyle.class);

            // Collects spans of every CharacterStyle kind overlapping the run. Kinds this method
            // does not handle are returned too; they make the array non-empty but are never
            // touched.
            CharacterStyle[] spans = getEditableText().getSpans(start, end, CharacterStyle.class);

            // In an unstyled run, setting bold needs a new SpanSpan, while clearing bold leaves
            // nothing to do.
            if (spans.length == 0) {
                if (value) {
                    SpanSpan span = new SpanSpan();
                    span.bold = true;
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text typed right at the end of the run take
                    // the new style, while text typed at its start does not.
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                // Set once the run holds a span kind this method knows. If no such span is found,
                // bold is added as a fresh SpanSpan after the loop.
                boolean processed = false;

                // Each known span in the run is handled on its own. A run holding both a plain
                // SpanSpan and a non-italic StyleSpan therefore gets a bold SpanSpan from each
                // when value is true.
                for (CharacterStyle span : spans) {
                    int spanStart;
                    int spanEnd;

                    // SpanSpan case: the span is acted on only when its bold flag differs from the
                    // wanted value; an equal flag leaves the run untouched.
                    if (span instanceof SpanSpan) {
                        if (((SpanSpan) span).bold != value) {
                            spanStart = getEditableText().getSpanStart(span);
                            spanEnd = getEditableText().getSpanEnd(span);
                            // Cut step, shared by every branch of every setter: the old span is
                            // removed, and where it reached past the run an equal span goes back
                            // on just that overhang, so text outside the selection keeps its look.
                            // Example: a span on 0..6 with run 2..4 leaves spans on 0..2 and 4..6
                            // and a bare 2..4.
                            if (spanStart == start && spanEnd == end) {
                                getEditableText().removeSpan(span);
                            } else if (spanStart <= start && spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if (spanEnd > end) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanStart <= start) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanEnd > end) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                getEditableText().removeSpan(span);
                            }
                            // Merge step: if the old SpanSpan still carries a size, underline,
                            // strikethrough or a color other than 0 and colors[0], a copySpan of
                            // it with bold set to value goes on the run. Otherwise a bold SpanSpan
                            // is added only when value is true. Example: a red SpanSpan on 0..6
                            // with setBold(true, 2, 4) ends as red on 0..2 and 4..6 and red bold
                            // on 2..4. A bold-only SpanSpan with value false is simply removed.
                            if (((SpanSpan) span).fontSize != 0 || ((SpanSpan) span).underline || ((SpanSpan) span).strikeThrough ||
                                    (((SpanSpan) span).color != 0 && ((SpanSpan) span).color != colors[0])) {
                                SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                replace.bold = value;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (value) {
                                SpanSpan replace = new SpanSpan();
                                replace.bold = true;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        // Marked even when nothing changed, so an already matching SpanSpan does
                        // not get a second bold span added after the loop.
                        processed = true;
                    } else if (span instanceof StyleSpan) {
                        if ((((StyleSpan) span).getStyle() & Typeface.BOLD) != 0 != value) {
                            spanStart = getEditableText().getSpanStart(span);
                            spanEnd = getEditableText().getSpanEnd(span);
                            if (spanStart == start && spanEnd == end) {
                                getEditableText().removeSpan(span);
                            } else if (spanStart <= start && spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    StyleSpan replace = new StyleSpan(((StyleSpan) span).getStyle());
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if (spanEnd > end) {
                                    StyleSpan replace = new StyleSpan(((StyleSpan) span).getStyle());
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanStart <= start) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    StyleSpan replace = new StyleSpan(((StyleSpan) span).getStyle());
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanEnd > end) {
                                    StyleSpan replace = new StyleSpan(((StyleSpan) span).getStyle());
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                getEditableText().removeSpan(span);
                            }
                            // An italic StyleSpan is rebuilt with only the bold bit changed, so
                            // italic survives. With Typeface.BOLD as 1 and ITALIC as 2, a
                            // BOLD_ITALIC style of 3 becomes 2 when bold is cleared, and an italic
                            // style of 2 becomes 3 when bold is set.
                            if ((((StyleSpan) span).getStyle() & Typeface.ITALIC) != 0) {
                                int s = ((StyleSpan) span).getStyle();
                                if (value) {
                                    s |= Typeface.BOLD;
                                } else {
                                    // Masking with ITALIC keeps only the italic bit and drops bold
                                    // and any other bit the style had.
                                    s &= Typeface.ITALIC;
                                }
                                StyleSpan replace = new StyleSpan(s);
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (value) {
                                SpanSpan replace = new SpanSpan();
                                replace.bold = true;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        processed = true;
                    } else if (span instanceof FontFamilySpan) {
                        if (((FontFamilySpan) span).e != value) {
                            spanStart = getEditableText().getSpanStart(span);
                            spanEnd = getEditableText().getSpanEnd(span);
                            if (spanStart == start && spanEnd == end) {
                                getEditableText().removeSpan(span);
                            } else if (spanStart <= start && spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    FontFamilySpan replace = new FontFamilySpan(((FontFamilySpan) span).b);
                                    replace.e = ((FontFamilySpan) span).e;
                                    replace.h = ((FontFamilySpan) span).h;
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if (spanEnd > end) {
                                    FontFamilySpan replace = new FontFamilySpan(((FontFamilySpan) span).b);
                                    replace.e = ((FontFamilySpan) span).e;
                                    replace.h = ((FontFamilySpan) span).h;
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanStart <= start) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    FontFamilySpan replace = new FontFamilySpan(((FontFamilySpan) span).b);
                                    replace.e = ((FontFamilySpan) span).e;
                                    replace.h = ((FontFamilySpan) span).h;
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanEnd > end) {
                                    FontFamilySpan replace = new FontFamilySpan(((FontFamilySpan) span).b);
                                    replace.e = ((FontFamilySpan) span).e;
                                    replace.h = ((FontFamilySpan) span).h;
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                getEditableText().removeSpan(span);
                            }
                            // When h is set on the old span, a new FontFamilySpan from b, with h
                            // set and e equal to value, covers the run. Otherwise a bold SpanSpan
                            // is added only when value is true.
                            if (((FontFamilySpan) span).h) {
                                FontFamilySpan replace = new FontFamilySpan(((FontFamilySpan) span).b);
                                replace.h = true;
                                if (value) {
                                    replace.e = true;
                                } else {
                                    replace.e = false;
                                }
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (value) {
                                SpanSpan replace = new SpanSpan();
                                replace.bold = true;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        processed = true;
                    }
                }
                // The run holds no known span kind, for example only a ForegroundColorSpan. Bold
                // is layered on as its own SpanSpan, and clearing bold does nothing because no
                // known span carried it.
                if (!processed && value) {
                    SpanSpan span = new SpanSpan();
                    span.bold = true;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            // Runs are visited left to right until selectionEnd. Spans added for this run sit at
            // its bounds or at the old span's bounds, so they add no new boundary inside the runs
            // still to come.
            start = end;
        }
    }

    // Applies a text color on the range; with fixTagSpan, parts covered by tag spans are skipped.
    public void setColor(int color, int selectionStart, int selectionEnd, boolean fixTagSpan) {
        clearComposingText();
        inputMethodManager.restartInput(this);
        // Same preamble as the other setters: composing text is cleared, input is restarted, and a
        // caret-only call ends right after the zero-length spans are tidied.
        removeEmptySpans(selectionStart, selectionEnd);
        if (selectionStart == selectionEnd) {
            return;
        }

        int start;
        int end;
        // Same tag split as setBold: untagged pieces between TagBackgroundColorSpan boundaries are
        // colored through inner calls, and a range lying wholly inside a tag gets no color.
        if (fixTagSpan) {
            end = getEditableText().nextSpanTransition(selectionStart, selectionEnd, TagBackgroundColorSpan.class);

            if (end != selectionEnd) {
                start = selectionStart;
                while (start < selectionEnd) {
                    end = getEditableText().nextSpanTransition(start, selectionEnd, TagBackgroundColorSpan.class);
                    TagBackgroundColorSpan[] spans = getEditableText().getSpans(start, end, TagBackgroundColorSpan.class);
                    if (spans.length == 0) {
                        setColor(color, start, end, false);
                    }
                    start = end;
                }
                return;
            } else {
                TagBackgroundColorSpan[] spans = getEditableText().getSpans(selectionStart, end, TagBackgroundColorSpan.class);
                if (spans.length > 0) {
                    return;
                }
            }
        }

        // Same run walk as setBold, so every span found in a run extends over the whole run.
        start = selectionStart;
        while (start < selectionEnd) {
            end = getEditableText().nextSpanTransition(start, selectionEnd, CharacterStyle.class);

            CharacterStyle[] spans = getEditableText().getSpans(start, end, CharacterStyle.class);

            // An uncolored run always gets a SpanSpan, even when color is colors[0]. The
            // known-span paths below, by contrast, drop the default color.
            if (spans.length == 0) {
                SpanSpan span = new SpanSpan();
                span.color = color;
                getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                boolean processed = false;

                for (CharacterStyle span : spans) {
                    int spanStart;
                    int spanEnd;

                    // SpanSpan case: nothing happens when the color already matches, or when
                    // colors[0] is asked for on a span whose color is 0, because both mean the run
                    // shows no stored color.
                    if (span instanceof SpanSpan) {
                        if (color != ((SpanSpan) span).color) {
                            if (color != colors[0] || ((SpanSpan) span).color != 0) {
                                spanStart = getEditableText().getSpanStart(span);
                                spanEnd = getEditableText().getSpanEnd(span);
                                // Cut step as in setBold: the old span stays on any overhang
                                // outside the run.
                                if (spanStart == start && spanEnd == end) {
                                    getEditableText().removeSpan(span);
                                } else if (spanStart <= start && spanEnd >= end) {
                                    getEditableText().removeSpan(span);
                                    if (spanStart < start) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    if (spanEnd > end) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                } else if (spanStart <= start) {
                                    getEditableText().removeSpan(span);
                                    if (spanStart < start) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                } else if (spanEnd >= end) {
                                    getEditableText().removeSpan(span);
                                    if (spanEnd > end) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                } else {
                                    getEditableText().removeSpan(span);
                                }
                                // Merge step: a span that still carries bold, underline,
                                // strikethrough or a size is copied with the new color. A
                                // color-only span is replaced by a fresh color SpanSpan, or by
                                // nothing when the new color is colors[0]. Example: a bold
                                // SpanSpan given colors[2] becomes bold in colors[2] on the run,
                                // while a SpanSpan holding only colors[3] given colors[0] is
                                // removed.
                                if (((SpanSpan) span).bold || ((SpanSpan) span).underline || ((SpanSpan) span).strikeThrough ||
                                        ((SpanSpan) span).fontSize != 0) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    replace.color = color;
                                    getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else if (color != colors[0]) {
                                    SpanSpan replace = new SpanSpan();
                                    replace.color = color;
                                    getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            }
                        }
                        processed = true;
                    } else if (span instanceof ForegroundColorSpan) {
                        spanStart = getEditableText().getSpanStart(span);
                        spanEnd = getEditableText().getSpanEnd(span);
                        if (spanStart == start && spanEnd == end) {
                            getEditableText().removeSpan(span);
                        } else if (spanStart <= start && spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                ForegroundColorSpan replace = new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            if (spanEnd > end) {
                                ForegroundColorSpan replace = new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanStart <= start) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                ForegroundColorSpan replace = new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanEnd > end) {
                                ForegroundColorSpan replace = new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            getEditableText().removeSpan(span);
                        }
                        if (color != colors[0]) {
                            SpanSpan replace = new SpanSpan();
                            replace.color = color;
                            getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        processed = true;
                    }
                }
                // The run holds only other span kinds. The color is added as its own SpanSpan,
                // except colors[0], which needs none.
                if (!processed && color != colors[0]) {
                    SpanSpan span = new SpanSpan();
                    span.color = color;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            start = end;
        }
    }

    // Applies a font size on the range; with fixTagSpan, parts covered by tag spans are skipped.
    public void setFontSize(float fontSize, int selectionStart, int selectionEnd, boolean fixTagSpan) {
        clearComposingText();
        inputMethodManager.restartInput(this);
        // Same preamble as the other setters; a caret-only call only tidies zero-length spans.
        removeEmptySpans(selectionStart, selectionEnd);
        if (selectionStart == selectionEnd) {
            return;
        }

        int start;
        int end;
        // Same tag split as setBold: only untagged pieces get the size, and a range wholly inside
        // a tag keeps its size.
        if (fixTagSpan) {
            end = getEditableText().nextSpanTransition(selectionStart, selectionEnd, TagBackgroundColorSpan.class);

            if (end != selectionEnd) {
                start = selectionStart;
                while (start < selectionEnd) {
                    end = getEditableText().nextSpanTransition(start, selectionEnd, TagBackgroundColorSpan.class);
                    TagBackgroundColorSpan[] spans = getEditableText().getSpans(start, end, TagBackgroundColorSpan.class);
                    if (spans.length == 0) {
                        setFontSize(fontSize, start, end, false);
                    }
                    start = end;
                }
                return;
            } else {
                TagBackgroundColorSpan[] spans = getEditableText().getSpans(selectionStart, end, TagBackgroundColorSpan.class);
                if (spans.length > 0) {
                    return;
                }
            }
        }

        start = selectionStart;
        while (start < selectionEnd) {
            end = getEditableText().nextSpanTransition(start, selectionEnd, CharacterStyle.class);

            CharacterStyle[] spans = getEditableText().getSpans(start, end, CharacterStyle.class);

            // Size 11 is the default, so an unstyled run gets a SpanSpan only for other sizes. The
            // comparison uses != on floats, so a size counts as the default only when it is
            // exactly 11f.
            if (spans.length == 0) {
                if (fontSize != 11f) {
                    SpanSpan span = new SpanSpan();
                    span.fontSize = fontSize;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                boolean processed = false;

                for (CharacterStyle span : spans) {
                    int spanStart;
                    int spanEnd;

                    if (span instanceof SpanSpan) {
                        // SpanSpan case: skipped when its size already equals fontSize, or when 11
                        // is asked for on a span whose size is 0, because 0 and 11 both mean the
                        // default.
                        if (fontSize != ((SpanSpan) span).fontSize) {
                            if (fontSize != 11f || ((SpanSpan) span).fontSize != 0) {
                                spanStart = getEditableText().getSpanStart(span);
                                spanEnd = getEditableText().getSpanEnd(span);
                                // Cut step as in setBold: the old SpanSpan stays on whatever part
                                // of it lies outside the run.
                                if (spanStart == start && spanEnd == end) {
                                    getEditableText().removeSpan(span);
                                } else if (spanStart <= start && spanEnd >= end) {
                                    getEditableText().removeSpan(span);
                                    if (spanStart < start) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    if (spanEnd > end) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                } else if (spanStart <= start) {
                                    getEditableText().removeSpan(span);
                                    if (spanStart < start) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                } else if (spanEnd >= end) {
                                    getEditableText().removeSpan(span);
                                    if (spanEnd > end) {
                                        SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                        getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                } else {
                                    getEditableText().removeSpan(span);
                                }
                                // Merge step: bold, underline, strikethrough or a non-default
                                // color keep a copy of the span with the new size. Otherwise a
                                // size-only SpanSpan is added unless the size is 11. Example: a
                                // bold SpanSpan given 14 becomes bold at 14, while a SpanSpan
                                // holding only size 16 given 11 is removed.
                                if (((SpanSpan) span).bold || ((SpanSpan) span).underline || ((SpanSpan) span).strikeThrough ||
                                        (((SpanSpan) span).color != 0 && ((SpanSpan) span).color != colors[0])) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    replace.fontSize = fontSize;
                                    getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else if (fontSize != 11f) {
                                    SpanSpan replace = new SpanSpan();
                                    replace.fontSize = fontSize;
                                    getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            }
                        }
                        processed = true;
                    } else if (span instanceof AbsoluteSizeSpan) {
                        spanStart = getEditableText().getSpanStart(span);
                        spanEnd = getEditableText().getSpanEnd(span);
                        if (spanStart == start && spanEnd == end) {
                            getEditableText().removeSpan(span);
                        } else if (spanStart <= start && spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                AbsoluteSizeSpan replace = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            if (spanEnd > end) {
                                AbsoluteSizeSpan replace = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanStart <= start) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                AbsoluteSizeSpan replace = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanEnd > end) {
                                AbsoluteSizeSpan replace = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            getEditableText().removeSpan(span);
                        }
                        SpanSpan replace = new SpanSpan();
                        replace.fontSize = fontSize;
                        getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        processed = true;
                    }
                }
                // With no known span kind in the run, any size other than 11 is added as its own
                // SpanSpan.
                if (!processed && fontSize != 11f) {
                    SpanSpan span = new SpanSpan();
                    span.fontSize = fontSize;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            start = end;
        }
    }

    // Applies or removes strikethrough on the range; with fixTagSpan, parts covered by tag spans are skipped.
    public void setStrikethrough(boolean value, int selectionStart, int selectionEnd, boolean fixTagSpan) {
        clearComposingText();
        inputMethodManager.restartInput(this);
        // Same preamble as the other setters; a caret-only call only tidies zero-length spans.
        removeEmptySpans(selectionStart, selectionEnd);
        if (selectionStart == selectionEnd) {
            return;
        }

        int start;
        int end;
        // Same tag split as setBold: only untagged pieces change, and a range wholly inside a tag
        // is left as it is.
        if (fixTagSpan) {
            end = getEditableText().nextSpanTransition(selectionStart, selectionEnd, TagBackgroundColorSpan.class);

            if (end != selectionEnd) {
                start = selectionStart;
                while (start < selectionEnd) {
                    end = getEditableText().nextSpanTransition(start, selectionEnd, TagBackgroundColorSpan.class);
                    TagBackgroundColorSpan[] spans = getEditableText().getSpans(start, end, TagBackgroundColorSpan.class);
                    if (spans.length == 0) {
                        setStrikethrough(value, start, end, false);
                    }
                    start = end;
                }
                return;
            } else {
                TagBackgroundColorSpan[] spans = getEditableText().getSpans(selectionStart, end, TagBackgroundColorSpan.class);
                if (spans.length > 0) {
                    return;
                }
            }
        }

        start = selectionStart;
        while (start < selectionEnd) {
            end = getEditableText().nextSpanTransition(start, selectionEnd, CharacterStyle.class);

            CharacterStyle[] spans = getEditableText().getSpans(start, end, CharacterStyle.class);

            // In an unstyled run, only turning strikethrough on needs a span.
            if (spans.length == 0) {
                if (value) {
                    SpanSpan span = new SpanSpan();
                    span.strikeThrough = true;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                boolean processed = false;

                for (CharacterStyle span : spans) {
                    int spanStart;
                    int spanEnd;

                    // SpanSpan case: acted on only when its strikeThrough flag differs from value.
                    // The cut step then keeps the old span on any overhang.
                    if (span instanceof SpanSpan) {
                        if (((SpanSpan) span).strikeThrough != value) {
                            spanStart = getEditableText().getSpanStart(span);
                            spanEnd = getEditableText().getSpanEnd(span);
                            if (spanStart == start && spanEnd == end) {
                                getEditableText().removeSpan(span);
                            } else if (spanStart <= start && spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if (spanEnd > end) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanStart <= start) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanEnd > end) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                getEditableText().removeSpan(span);
                            }
                            // Merge step: a size, bold, underline or non-default color keeps a
                            // copy of the span with strikeThrough set to value. Otherwise a
                            // strikethrough SpanSpan is added only when value is true, so turning
                            // strikethrough off on a strikethrough-only span leaves bare text.
                            if (((SpanSpan) span).fontSize != 0 || ((SpanSpan) span).bold || ((SpanSpan) span).underline ||
                                    (((SpanSpan) span).color != 0 && ((SpanSpan) span).color != colors[0])) {
                                SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                replace.strikeThrough = value;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (value) {
                                SpanSpan replace = new SpanSpan();
                                replace.strikeThrough = true;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        processed = true;
                    } else if (span instanceof StrikethroughSpan) {
                        spanStart = getEditableText().getSpanStart(span);
                        spanEnd = getEditableText().getSpanEnd(span);
                        if (spanStart == start && spanEnd == end) {
                            getEditableText().removeSpan(span);
                        } else if (spanStart <= start && spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                StrikethroughSpan replace = new StrikethroughSpan();
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            if (spanEnd > end) {
                                StrikethroughSpan replace = new StrikethroughSpan();
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanStart <= start) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                StrikethroughSpan replace = new StrikethroughSpan();
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanEnd > end) {
                                StrikethroughSpan replace = new StrikethroughSpan();
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            getEditableText().removeSpan(span);
                        }
                        if (value) {
                            SpanSpan replace = new SpanSpan();
                            replace.strikeThrough = true;
                            getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        processed = true;
                    }
                }
                // With no known span kind in the run, strikethrough is layered on as its own
                // SpanSpan when value is true.
                if (!processed && value) {
                    SpanSpan span = new SpanSpan();
                    span.strikeThrough = true;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            start = end;
        }
    }

    // Applies or removes underline on the range; with fixTagSpan, parts covered by tag spans are skipped.
    public void setUnderline(boolean value, int selectionStart, int selectionEnd, boolean fixTagSpan) {
        clearComposingText();
        inputMethodManager.restartInput(this);
        // Same preamble as the other setters; a caret-only call only tidies zero-length spans.
        removeEmptySpans(selectionStart, selectionEnd);
        if (selectionStart == selectionEnd) {
            return;
        }

        int start;
        int end;
        // Same tag split as setBold: only untagged pieces change, and a range wholly inside a tag
        // is left as it is.
        if (fixTagSpan) {
            end = getEditableText().nextSpanTransition(selectionStart, selectionEnd, TagBackgroundColorSpan.class);

            if (end != selectionEnd) {
                start = selectionStart;
                while (start < selectionEnd) {
                    end = getEditableText().nextSpanTransition(start, selectionEnd, TagBackgroundColorSpan.class);
                    TagBackgroundColorSpan[] spans = getEditableText().getSpans(start, end, TagBackgroundColorSpan.class);
                    if (spans.length == 0) {
                        setUnderline(value, start, end, false);
                    }
                    start = end;
                }
                return;
            } else {
                TagBackgroundColorSpan[] spans = getEditableText().getSpans(selectionStart, end, TagBackgroundColorSpan.class);
                if (spans.length > 0) {
                    return;
                }
            }
        }

        start = selectionStart;
        while (start < selectionEnd) {
            end = getEditableText().nextSpanTransition(start, selectionEnd, CharacterStyle.class);

            CharacterStyle[] spans = getEditableText().getSpans(start, end, CharacterStyle.class);

            // In an unstyled run, only turning underline on needs a span.
            if (spans.length == 0) {
                if (value) {
                    SpanSpan span = new SpanSpan();
                    span.underline = true;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                boolean processed = false;

                for (CharacterStyle span : spans) {
                    int spanStart;
                    int spanEnd;

                    // SpanSpan case: acted on only when its underline flag differs from value. The
                    // cut step then keeps the old span on any overhang.
                    if (span instanceof SpanSpan) {
                        if (((SpanSpan) span).underline != value) {
                            spanStart = getEditableText().getSpanStart(span);
                            spanEnd = getEditableText().getSpanEnd(span);
                            if (spanStart == start && spanEnd == end) {
                                getEditableText().removeSpan(span);
                            } else if (spanStart <= start && spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if (spanEnd > end) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanStart <= start) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanEnd > end) {
                                    SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                getEditableText().removeSpan(span);
                            }
                            // Merge step: a size, bold, strikethrough or non-default color keeps a
                            // copy of the span with underline set to value. Otherwise an underline
                            // SpanSpan is added only when value is true.
                            if (((SpanSpan) span).fontSize != 0 || ((SpanSpan) span).bold || ((SpanSpan) span).strikeThrough ||
                                    (((SpanSpan) span).color != 0 && ((SpanSpan) span).color != colors[0])) {
                                SpanSpan replace = StringUtils.copySpan((SpanSpan) span);
                                replace.underline = value;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (value) {
                                SpanSpan replace = new SpanSpan();
                                replace.underline = true;
                                getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        processed = true;
                    } else if (span instanceof UnderlineSpan) {
                        spanStart = getEditableText().getSpanStart(span);
                        spanEnd = getEditableText().getSpanEnd(span);
                        if (spanStart == start && spanEnd == end) {
                            getEditableText().removeSpan(span);
                        } else if (spanStart <= start && spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                UnderlineSpan replace = new UnderlineSpan();
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            if (spanEnd > end) {
                                UnderlineSpan replace = new UnderlineSpan();
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanStart <= start) {
                            getEditableText().removeSpan(span);
                            if (spanStart < start) {
                                UnderlineSpan replace = new UnderlineSpan();
                                getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else if (spanEnd >= end) {
                            getEditableText().removeSpan(span);
                            if (spanEnd > end) {
                                UnderlineSpan replace = new UnderlineSpan();
                                getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            getEditableText().removeSpan(span);
                        }
                        if (value) {
                            SpanSpan replace = new SpanSpan();
                            replace.underline = true;
                            getEditableText().setSpan(replace, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        processed = true;
                    } else if (span instanceof URLSpan) {
                        if (!value) {
                            spanStart = getEditableText().getSpanStart(span);
                            spanEnd = getEditableText().getSpanEnd(span);
                            if (spanStart == start && spanEnd == end) {
                                getEditableText().removeSpan(span);
                            } else if (spanStart <= start && spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    URLSpan replace = new URLSpan(((URLSpan) span).getURL());
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if (spanEnd > end) {
                                    URLSpan replace = new URLSpan(((URLSpan) span).getURL());
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanStart <= start) {
                                getEditableText().removeSpan(span);
                                if (spanStart < start) {
                                    URLSpan replace = new URLSpan(((URLSpan) span).getURL());
                                    getEditableText().setSpan(replace, spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else if (spanEnd >= end) {
                                getEditableText().removeSpan(span);
                                if (spanEnd > end) {
                                    URLSpan replace = new URLSpan(((URLSpan) span).getURL());
                                    getEditableText().setSpan(replace, end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                            } else {
                                getEditableText().removeSpan(span);
                            }
                        }
                        processed = true;
                    }
                }
                // With no known span kind in the run, underline is layered on as its own SpanSpan
                // when value is true.
                if (!processed && value) {
                    SpanSpan span = new SpanSpan();
                    span.underline = true;
                    getEditableText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            start = end;
        }
    }

    /**
     * This runs before the input method sees the key. Only the back key's ACTION_DOWN goes to
     * backKeyListener, whose result decides whether the key is consumed. The matching ACTION_UP
     * and all other keys take the default path, which is also used when no listener is set.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (backKeyListener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return backKeyListener.onBackKey();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * The superclass runs first, so the view's own selection state is already updated when the
     * listener is told. Without a listener, only the default behavior remains.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Lets the superclass run the menu action, then post-processes pastes only; the superclass
     * result is returned unchanged for every id.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean result = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            // This runs after the paste, so the new text is already in the buffer. The query
            // covers 0..length(), so every UnderlineSpan in the whole text is swapped, not just
            // those in the pasted part.
            UnderlineSpan[] spans = getEditableText().getSpans(0, length(), UnderlineSpan.class);
            // Replace pasted underline spans with TextUnderlineSpan
            for (UnderlineSpan span : spans) {
                int start = getEditableText().getSpanStart(span);
                int end = getEditableText().getSpanEnd(span);
                // The replacement keeps the old bounds but always uses the
                // SPAN_EXCLUSIVE_INCLUSIVE flag, whatever flag the pasted span had, matching the
                // flag the setters use for their own spans.
                getEditableText().removeSpan(span);
                getEditableText().setSpan(new TextUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return result;
    }
}
