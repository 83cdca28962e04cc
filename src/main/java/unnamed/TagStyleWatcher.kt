/*
 * Keeps a rich-text editor's style controls, span layout and inline tags in step with what is
 * typed and where the cursor sits. beforeTextChanged saves the old text. afterTextChanged then
 * compares lengths to find inserted or deleted text, reports tags typed at the cursor, styles
 * newly inserted characters and keeps tag spans and their entries in the shared tag container
 * consistent. Cursor moves go through onSelectionChanged into refreshStylesAtCursor, which reads
 * the spans before the cursor back into styleState and the toolbar listeners. The mutable fields
 * carry state between callbacks: previous text and length, the last selection, the last matched
 * tag range and a size that no TextSize value fits.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.inputmethod.InputMethodManager

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.post.StyleEditText
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan

import java.util.regex.Pattern

import net.nightwhistler.htmlspanner.spans.FontFamilySpan
import net.nightwhistler.htmlspanner.spans.SpanSpan
import net.nightwhistler.htmlspanner.spans.TextUnderlineSpan

/**
 * Listens to one StyleEditText as both its text watcher and its selection listener. styleState is
 * the style applied to new input and shown on the toolbar. sharedTagContainer maps tag background
 * spans to tag entries. tagListener receives typed tag text, viewListener receives button on/off
 * states, and styleListener receives copies of styleState when it changes.
 */
class TagStyleWatcher(val context: Context, var editText: StyleEditText, val sharedTagContainer: EditorTagContainer, var styleState: EditorStyle, val tagListener: StringCallback, val viewListener: TodoOptionListener, val styleListener: NoteListener) : TextWatcher, SelectionChangeListener {

    /**
     * Start of the last tag match that held the cursor, set in afterTextChanged and read by
     * replaceSpansInRange.
     */
    var tagStart = 0
    /**
     * End of that tag range: the cursor position when matched, then recomputed by
     * replaceSpansInRange as tagStart plus the replacement length.
     */
    var tagEnd = 0
    /**
     * Font size read from a span that equals no TextSize value; it is used for new SpanSpans when
     * styleState's size is 0F.
     */
    var pendingSize = 0F
    /**
     * Editable length seen at the latest selection change. It is compared with previousLength to
     * tell typing apart from pure cursor moves.
     */
    var editLength = 0
    var previousLength = 0
    var selectionStart = 0
    /**
     * Selection copied from the last onSelectionChanged; refreshStylesAtCursor may move it
     * temporarily, and removeNonTextUnderlines uses it as its range.
     */
    var selectionEnd = 0
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    /**
     * Full text before the current edit, saved by beforeTextChanged; only its length is compared
     * afterwards to detect insertion or deletion.
     */
    var previousText = ""
    /**
     * Both tag patterns come from string resources and are run over the whole text in
     * afterTextChanged to find tags around the cursor.
     */
    val userTagPattern = Pattern.compile(context.getString(R.string.pattern_input_user_tag))
    val feedTagPattern = Pattern.compile(context.getString(R.string.pattern_input_feed_tag))
    /**
     * Reference size used to turn a RelativeSizeSpan factor into an absolute size and to decide
     * when a size counts as default.
     */
    val normalSize = TextSize.NORMAL.size

    init {
        // Registers this object for text changes; it must exist before any edit so that
        // previousText is filled before afterTextChanged runs.
        editText.addTextChangedListener(this)

        // Selection changes refresh the style state at the cursor
        editText.selectionListener = this
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        sequence?.let {
            // A null sequence leaves the previous snapshot in place, so the next length comparison
            // uses older text.
            previousText = sequence.toString()
        }
    }

    /**
     * Intentionally empty: all work waits for afterTextChanged, where spans on the final text can
     * be read and changed.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Called when the selection changes
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {

        // Only a collapsed cursor triggers a style refresh; a ranged selection just records the
        // current length at the end.
        editLength = editText.editableText.length
        selectionStart = selStart
        selectionEnd = selEnd

        if (selectionStart == selectionEnd) {
            // Text grew since the last call: only remember the new length
            if (editLength > previousLength) {
                previousLength = editLength
                return
            }

            if (editLength == previousLength) {
                // Equal length means the cursor moved without an edit, so the IME composing region
                // is dropped before styles are re-read. A shrunk text, from a deletion, refreshes
                // without this step.
                editText.clearComposingText()
            }

            // As cursor moves, updates the styles according to the spans at the cursor spot
            refreshStylesAtCursor()
        }

        // Remembered for the next call, whether the selection was a range or a refresh just ran.
        previousLength = editLength
    }

    /**
     * Rebuilds styleState and every toolbar indicator from the spans that start before the cursor.
     * Each style not found falls back to its default: normal size, black colour, and bold,
     * underline and strike off. The result is always sent to styleListener. It reads
     * selectionStart and selectionEnd, so onSelectionChanged must have set them first.
     */
    fun refreshStylesAtCursor() {
        // If cursor is exactly after a custom tag, read the styles at the tag's start
        var savedStart = 0
        var savedEnd = 0

        // If a tag span ends exactly at a collapsed cursor, styles are read from the tag's start,
        // so the tag's own spans don't set the style for text typed after it. For example, with
        // tag 4..9 and cursor 9, spans are read at 4 and the selection fields go back to 9 at the
        // end.
        val tagSpans = editText.editableText.getSpans(selectionStart, selectionEnd, TagBackgroundColorSpan::class.java)
        if (selectionStart == selectionEnd) {
            for (tagSpan in tagSpans) {
                val ts = editText.editableText.getSpanStart(tagSpan)
                val te = editText.editableText.getSpanEnd(tagSpan)
                val start = selectionStart

                if (te == start) {
                    savedEnd = selectionEnd

                    selectionStart = ts
                    selectionEnd = ts
                    savedStart = start
                }
            }
        }

        // Remove empty spans and checks how many of font size, color and bold styles present
        val spans = editText.editableText.getSpans(selectionStart, selectionStart, CharacterStyle::class.java)

        for (i in spans.indices) {
            val span = spans[i]

            if (editText.editableText.getSpanStart(span) == editText.editableText.getSpanEnd(span))
                editText.editableText.removeSpan(span)
        }

        var hasSize = false
        var hasColor = false
        var hasBold = false
        var hasUnderline = false
        var hasStrike = false

        // Reverse the font size, color and bold given cursor position
        for (i in spans.indices) {
            val span = spans[i] as CharacterStyle
            // Spans detached by the cleanup loop report a start of -1 and are skipped here.
            if (editText.editableText.getSpanStart(span) < 0)
                continue

            // Each branch counts a span only if it starts before the cursor. With cursor 5, a span
            // 2..5 counts and a span 5..9 does not, so the style reflects the text to the left.
            if (span is SpanSpan) {

                if (span.fontSize > 0F && editText.editableText.getSpanStart(span) < selectionStart) {

                    // Only an exact match with a TextSize value selects that size. Any other
                    // positive size is kept in pendingSize, and the state shows NORMAL.
                    when (span.fontSize) {
                        TextSize.SMALL.size -> setTextSize(TextSize.SMALL)
                        TextSize.NORMAL.size -> setTextSize(TextSize.NORMAL)
                        TextSize.LARGE.size -> setTextSize(TextSize.LARGE)
                        TextSize.BIG.size -> setTextSize(TextSize.BIG)
                        else -> {
                            pendingSize = span.fontSize
                            setTextSize(null)
                        }
                    }
                    hasSize = true
                }

                if (span.color != 0 && editText.editableText.getSpanStart(span) < selectionStart) {
                    // A colour that matches no NoteColor leaves the colour state as it was, and
                    // hasColor stays false.
                    for (noteColor in NoteColor.values()) {
                        if (span.color == noteColor.color) {
                            setTextColor(noteColor)
                            viewListener.setColorActive(true)
                            hasColor = true
                            break
                        }
                    }
                }

                if (span.bold && editText.editableText.getSpanStart(span) < selectionStart) {
                    styleState.bold = true
                    viewListener.setBoldActive(true)
                    hasBold = true
                }

                if (span.underline && editText.editableText.getSpanStart(span) < selectionStart) {
                    styleState.underline = true
                    viewListener.setUnderlineActive(true)
                    hasUnderline = true
                }

                if (span.strikeThrough && editText.editableText.getSpanStart(span) < selectionStart) {
                    styleState.strike = true
                    viewListener.setStrikeActive(true)
                    hasStrike = true
                }
            } else if (span is AbsoluteSizeSpan) {

                if (editText.editableText.getSpanStart(span) < selectionStart) {
                    var isFound = false
                    // Integer division by 6 maps the span size onto four buckets. For example,
                    // size 54 gives 9 and selects LARGE, while size 40 gives 6 and selects SMALL.
                    // Size 42 gives 7, which fails every bucket, so pendingSize becomes 7F and the
                    // state falls back to NORMAL.
                    for (percent in intArrayOf(6, 8, 9, 10)) {
                        if (span.size / 6 == percent) {
                            when (percent) {
                                6 -> setTextSize(TextSize.SMALL)
                                8 -> setTextSize(TextSize.NORMAL)
                                9 -> setTextSize(TextSize.LARGE)
                                10 -> setTextSize(TextSize.BIG)
                                else -> setTextSize(null)
                            }
                            isFound = true
                            break
                        }
                    }
                    if (!isFound) {
                        pendingSize = (span.size / 6).toFloat()
                        setTextSize(null)
                    }
                    hasSize = true
                }
            } else if (span is ForegroundColorSpan) {
                if (editText.editableText.getSpanStart(span) < selectionStart) {
                    // Here an unmatched colour resets the state to BLACK and turns the colour
                    // indicator off.
                    var color: NoteColor? = null
                    for (colorChoice in NoteColor.values()) {
                        if (span.foregroundColor == colorChoice.color) {
                            color = colorChoice
                            break
                        }
                    }
                    if (color != null) {
                        setTextColor(color)
                        viewListener.setColorActive(true)
                        hasColor = true
                    }
                    else {
                        setTextColor(null)
                        viewListener.setColorActive(false)
                    }
                }
            } else if (span is FontFamilySpan) {
                if (editText.editableText.getSpanStart(span) < selectionStart) {
                    // For this span type, the e property being true is what counts as bold.
                    if (span.e) {
                        styleState.bold = true
                        viewListener.setBoldActive(true)
                        hasBold = true
                    }
                }
            } else if (span is StyleSpan) {

                if (editText.editableText.getSpanStart(span) < selectionStart) {
                    // Bold is tested as a bit, so a BOLD_ITALIC StyleSpan also counts as bold.
                    if (span.style and Typeface.BOLD == Typeface.BOLD) {
                        styleState.bold = true
                        viewListener.setBoldActive(true)
                        hasBold = true
                    }
                }
            } else if (span is TextUnderlineSpan) {
                if (editText.editableText.getSpanStart(span) < selectionStart) {
                    styleState.underline = true
                    viewListener.setUnderlineActive(true)
                    hasUnderline = true
                }
            } else if (span is StrikethroughSpan) {
                if (editText.editableText.getSpanStart(span) < selectionStart) {
                    styleState.strike = true
                    viewListener.setStrikeActive(true)
                    hasStrike = true
                }
            }
        }

        // If not found, reflect the default font size, color or bold
        if (!hasSize)
            // Defaults apply only to styles that no counted span supplied, so values set in the
            // loop survive.
            setTextSize(TextSize.NORMAL)

        if (!hasColor) {
            // With no colour span found, the colour indicator is still switched on and shows
            // black.
            setTextColor(NoteColor.BLACK)
            viewListener.setColorActive(true)
        }

        if (!hasBold) {
            styleState.bold = false
            viewListener.setBoldActive(false)
        }

        if (!hasUnderline) {
            styleState.underline = false
            viewListener.setUnderlineActive(false)
        }

        if (!hasStrike) {
            styleState.strike = false
            viewListener.setStrikeActive(false)
        }

        // A saved position of 0 means no tag adjustment happened; the moved selection fields are
        // restored to the cursor.
        if (savedStart != 0) {
            selectionStart = savedStart
        }

        if (savedEnd != 0) {
            selectionEnd = savedEnd
        }

        // The general style indicator is on if any of the five styles came from a span, even when
        // its value equals the default.
        if (hasSize || hasBold || hasColor || hasUnderline || hasStrike)
            viewListener.setStyleActive(true)
        else
            viewListener.setStyleActive(false)

        // A copy is sent, so listeners can't change this watcher's styleState through it.
        styleListener.onNoteChanged(styleState.copy())
    }

    override fun afterTextChanged(editedText: Editable) {

        // Snapshot compared at the very end to decide whether styleListener must be told about
        // style changes made during this edit.
        val note = styleState.copy()

        val userMatcher = userTagPattern.matcher(editedText.toString())
        val feedMatcher = feedTagPattern.matcher(editedText.toString())

        // A cursor at position 0 skips tag detection and styling entirely and only clears both tag
        // indicators.
        val cursorPosition = editText.selectionEnd
        if (cursorPosition > 0) {
            // Report the user tag typed at the cursor
            if (userMatcher.find()) {
                while (true) {
                    // A match is reported only when the cursor lies past its first two characters
                    // and not beyond its end. The reported text drops the match's first character
                    // and ends at the cursor. For example, a match at 3..8 with cursor 6 reports
                    // substring(4, 6). Each match that doesn't hold the cursor switches the
                    // user-tag indicator off.
                    if (cursorPosition > userMatcher.start() + 1 && cursorPosition <= userMatcher.end()) {
                        tagStart = userMatcher.start()
                        tagEnd = cursorPosition
                        tagListener.onInput(editedText.toString().substring(tagStart + 1, tagEnd))
                    }
                    else
                        viewListener.setUserTagActive(false)

                    if (!userMatcher.find())
                        break
                }
            }
            else viewListener.setUserTagActive(false)

            // Report the feed tag typed at the cursor, unless it is already inside a tag span
            if (feedMatcher.find()) {
                while (true) {
                    // Feed tags use the same cursor rule, but are sent through onOutput rather
                    // than onInput.
                    if (cursorPosition > feedMatcher.start() + 1 && cursorPosition <= feedMatcher.end()) {
                        tagStart = feedMatcher.start()
                        tagEnd = cursorPosition

                        // If the first tag span found here already covers the whole typed range,
                        // the text is an existing tag. The indicator is cleared and matching stops
                        // without reporting.
                        val tagBackgroundSpans = editText.editableText.getSpans(tagStart, tagEnd, TagBackgroundColorSpan::class.java)
                        if (tagBackgroundSpans.isNotEmpty()) {
                            val spanStart = editText.editableText.getSpanStart(tagBackgroundSpans[0])
                            val spanEnd = editText.editableText.getSpanEnd(tagBackgroundSpans[0])
                            if (tagStart >= spanStart && tagEnd <= spanEnd) {
                                viewListener.setFeedTagActive(false)
                                break
                            }
                        }

                        val substr = editedText.toString().substring(tagStart + 1, tagEnd)
                        tagListener.onOutput(substr)

                        if (substr.isEmpty()) {}
                    }
                    else
                        viewListener.setFeedTagActive(false)

                    if (!feedMatcher.find())
                    break
                }
            }
            else viewListener.setFeedTagActive(false)

            // Text was inserted: style the inserted characters
            if (previousText.length < editedText.toString().length) {

                // The inserted characters are taken to end at the cursor. For example, with an old
                // length of 3, a new length of 5 and the cursor at 4, inputLength is 2 and the new
                // text spans 2..4.
                val inputLength = editedText.toString().length - previousText.length

                // No styled span at the cursor (a single background span is ignored): apply the current style, if any
                val existingSpans = editText.editableText.getSpans(cursorPosition, cursorPosition, CharacterStyle::class.java)
                // With no styling span at the cursor, the current style is wrapped around the new
                // text. EXCLUSIVE_INCLUSIVE lets the span grow as more characters are typed at its
                // end, but not at its start.
                if (existingSpans.size == 0 || (existingSpans.size == 1 && existingSpans[0] is BackgroundColorSpan)){
                    if(styleState.hasStyling())
                        editText.editableText.setSpan(SpanSpan(styleState.fontSize.size, styleState.fontColor.color, styleState.bold, styleState.underline, styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                else {
                    // Within preset or existing spans, discover the presence of below styles
                    var hasDifferingSize = false
                    var hasDifferingColor = false
                    var hasDifferingBold = false
                    var hasDifferingUnderline = false
                    var hasDifferingStrikethrough = false

                    var hasSize = false
                    var hasColor = false
                    var hasBold = false
                    var hasUnderline = false
                    var hasSpanSpan = false

                    // Find which styles exist at the cursor and which differ from the current style
                    for (i in existingSpans.indices) {
                        val span = existingSpans[i]

                        // Background spans are ignored
                        if (span !is BackgroundColorSpan) {
                            val spanStart = editText.editableText.getSpanStart(span)
                            val spanEnd = editText.editableText.getSpanEnd(span)

                            // Empty spans are detached during the scan; later passes see their
                            // start as -1.
                            if (spanStart == spanEnd)
                                editText.editableText.removeSpan(span)
                            else if (spanStart < cursorPosition) {

                                if (span is SpanSpan) {
                                    hasSpanSpan = true

                                    // A state size of 0F never counts as differing.
                                    if (span.fontSize != styleState.fontSize.size && styleState.fontSize.size != 0F)
                                        hasDifferingSize = true
                                    // Colours differ only when the state colour is non-zero and
                                    // the two values are unequal. A span colour of 0 with a BLACK
                                    // state counts as equal. For example, span 0 with state BLACK
                                    // gives no difference, while span 0 with a red state does.
                                    if (span.color != styleState.fontColor.color && styleState.fontColor.color != 0 && (span.color != 0 || styleState.fontColor != NoteColor.BLACK))
                                        hasDifferingColor = true
                                    if (span.bold != styleState.bold)
                                        hasDifferingBold = true
                                    if (span.underline != styleState.underline)
                                        hasDifferingUnderline = true
                                    if (span.strikeThrough != styleState.strike)
                                        hasDifferingStrikethrough = true

                                    hasSize = true
                                    hasColor = true
                                    hasBold = true
                                    hasUnderline = true
                                }
                                else if (span is AbsoluteSizeSpan) {
                                    hasSize = true

                                    // The same division by 6 as in refreshStylesAtCursor, compared
                                    // as a float with the state size.
                                    val percent = span.size / 6
                                    if (styleState.fontSize.size != 0F && percent.toFloat() != styleState.fontSize.size)
                                        hasDifferingSize = true
                                }
                                else if (span is RelativeSizeSpan) {
                                    hasSize = true

                                    // The factor is scaled by normalSize and truncated before
                                    // comparing. For example, 1.5 times a normal size of 16 gives
                                    // 24.
                                    val percent = (span.sizeChange * normalSize).toInt()
                                    if (styleState.fontSize.size != 0F && percent.toFloat() != styleState.fontSize.size)
                                        hasDifferingSize = true
                                }
                                else if (span is ForegroundColorSpan){
                                    hasColor = true
                                    val spanColor = span.foregroundColor
                                    if (styleState.fontColor.color != 0 && spanColor != styleState.fontColor.color && (spanColor != 0 || styleState.fontColor != NoteColor.BLACK))
                                        hasDifferingColor = true
                                }
                                else if (span is TextUnderlineSpan) {
                                    hasUnderline = true
                                    if (!styleState.underline)
                                        hasDifferingUnderline = true
                                }
                                else if (span is StrikethroughSpan){
                                    // A StrikethroughSpan sets hasSpanSpan, not a strike flag of
                                    // its own, which affects the re-application check further
                                    // down.
                                    hasSpanSpan = true
                                    if (!styleState.strike)
                                        hasDifferingStrikethrough = true
                                }
                                else if (span is StyleSpan) {
                                    hasBold = true
                                    // The bold bit is extracted first; the resulting Boolean is
                                    // then compared with the state's bold flag.
                                    if (span.style and Typeface.BOLD == Typeface.BOLD != styleState.bold)
                                        hasDifferingBold = true
                                }
                                else if (span is FontFamilySpan) {
                                    hasBold = true
                                    if (span.e != styleState.bold)
                                        hasDifferingBold = true
                                }
                            }
                        }
                    }

                    // A differing style splits the existing spans around the inserted text
                    if (hasDifferingSize || hasDifferingColor || hasDifferingBold || hasDifferingUnderline || hasDifferingStrikethrough) {
                        // Every span that starts before the cursor is cut into a part ending where
                        // the insertion begins, plus, if it ran past the cursor, a copy from the
                        // cursor onward. This leaves the inserted text uncovered. For example,
                        // span 0..10 with 2 characters typed at 5 has grown to 0..12, and becomes
                        // 0..5 and 7..12.
                        for (i in existingSpans.indices) {
                            val span = existingSpans[i]

                            val spanStart = editText.editableText.getSpanStart(span)
                            val spanEnd = editText.editableText.getSpanEnd(span)

                            // Spans already detached report -1 and are skipped; background spans
                            // match no branch and stay untouched.
                            if (spanStart >= 0 && spanEnd > 0 && spanStart < cursorPosition)
                                when (span) {
                                    is SpanSpan -> {
                                        editText.editableText.removeSpan(span)
                                        val firstSpanSpan = SpanSpan()
                                        span.copyTo(firstSpanSpan)
                                        editText.editableText.setSpan(firstSpanSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondSpanSpan = StringUtils.copySpan(span)
                                            editText.editableText.setSpan(secondSpanSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                    is AbsoluteSizeSpan -> {
                                            editText.editableText.removeSpan(span)
                                        val firstAbsoluteSizeSpan = AbsoluteSizeSpan(span.size)
                                        editText.editableText.setSpan(firstAbsoluteSizeSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondAbsoluteSizeSpan = AbsoluteSizeSpan(span.size)
                                            editText.editableText.setSpan(secondAbsoluteSizeSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                    is RelativeSizeSpan -> {
                                        editText.editableText.removeSpan(span)
                                        val firstRelativeSizeSpan = RelativeSizeSpan(span.sizeChange)
                                        editText.editableText.setSpan(firstRelativeSizeSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondRelativeSizeSpan = RelativeSizeSpan(span.sizeChange)
                                            editText.editableText.setSpan(secondRelativeSizeSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                    is ForegroundColorSpan -> {
                                            editText.editableText.removeSpan(span)
                                        val firstForegroundColorSpan = ForegroundColorSpan(span.foregroundColor)
                                        editText.editableText.setSpan(firstForegroundColorSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondForegroundColorSpan = ForegroundColorSpan(span.foregroundColor)
                                            editText.editableText.setSpan(secondForegroundColorSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                    is TextUnderlineSpan -> {
                                            editText.editableText.removeSpan(span)
                                        val firstTextUnderlineSpan = TextUnderlineSpan()
                                        editText.editableText.setSpan(firstTextUnderlineSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondTextUnderlineSpan = TextUnderlineSpan()
                                            editText.editableText.setSpan(secondTextUnderlineSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                    is StrikethroughSpan -> {
                                            editText.editableText.removeSpan(span)
                                        val firstStrikethroughSpan = StrikethroughSpan()
                                        editText.editableText.setSpan(firstStrikethroughSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondStrikethroughSpan = StrikethroughSpan()
                                            editText.editableText.setSpan(secondStrikethroughSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                        is StyleSpan -> {
                                            editText.editableText.removeSpan(span)
                                        val firstStyleSpan = StyleSpan(span.style)
                                        editText.editableText.setSpan(firstStyleSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondStyleSpan = StyleSpan(span.style)
                                            editText.editableText.setSpan(secondStyleSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                    is FontFamilySpan -> {
                                        editText.editableText.removeSpan(span)
                                        val firstStyleSpan = FontFamilySpan(span.b)
                                        firstStyleSpan.e = span.e
                                        firstStyleSpan.h = span.h
                                        editText.editableText.setSpan(firstStyleSpan, spanStart, cursorPosition - inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                        if (spanEnd > cursorPosition) {
                                            val secondStyleSpan = FontFamilySpan(span.b)
                                            secondStyleSpan.e = span.e
                                            secondStyleSpan.h = span.h
                                            editText.editableText.setSpan(secondStyleSpan, cursorPosition, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                        }
                                        }
                                }
                        }
                        
                        // After the split, a SpanSpan over the inserted text is added unless the
                        // state is fully default. Fully default means a size of 0F or normal (with
                        // no positive pendingSize standing in for 0F), a colour of 0 or BLACK, and
                        // bold, underline and strike all off. A state size of 0F is replaced by
                        // pendingSize.
                        if (styleState.fontSize.size != 0F || pendingSize <= 0F) {
                            if (styleState.fontSize.size <= 0F || styleState.fontSize.size == normalSize) {
                                if (styleState.fontColor.color == 0 || styleState.fontColor == NoteColor.BLACK) {
                                    if (styleState.bold || styleState.underline || styleState.strike) {
                                       editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                            pendingSize else styleState.fontSize.size),
                                            styleState.fontColor.color,
                                            styleState.bold,
                                            styleState.underline,
                                            styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                    }
                                } else {
                                    editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                        pendingSize else styleState.fontSize.size),
                                        styleState.fontColor.color,
                                        styleState.bold,
                                        styleState.underline,
                                        styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                }
                            } else
                                editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                    pendingSize else styleState.fontSize.size),
                                    styleState.fontColor.color,
                                    styleState.bold,
                                    styleState.underline,
                                    styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        } else
                            editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                pendingSize else styleState.fontSize.size),
                                styleState.fontColor.color,
                                styleState.bold,
                                styleState.underline,
                                styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    // The same default test runs again whenever one of the presence flags is
                    // false, so styles missing at the cursor are still applied to the new text.
                    if (!hasSpanSpan || !hasSize || !hasColor || !hasBold || !hasUnderline) {
                        if (styleState.fontSize.size != 0F || pendingSize <= 0F) {
                            if (styleState.fontSize.size <= 0F || styleState.fontSize.size == normalSize) {
                                if (styleState.fontColor.color == 0 || styleState.fontColor == NoteColor.BLACK) {
                                    if (styleState.bold || styleState.underline || styleState.strike) {
                                        editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                            pendingSize else styleState.fontSize.size),
                                            styleState.fontColor.color,
                                            styleState.bold,
                                            styleState.underline,
                                            styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                    }
                                } else {
                                    editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                        pendingSize else styleState.fontSize.size),
                                        styleState.fontColor.color,
                                        styleState.bold,
                                        styleState.underline,
                                        styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                }
                            } else
                                editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                    pendingSize else styleState.fontSize.size),
                                    styleState.fontColor.color,
                                    styleState.bold,
                                    styleState.underline,
                                    styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        } else
                            editText.editableText.setSpan(SpanSpan((if (styleState.fontSize.size == 0F)
                                pendingSize else styleState.fontSize.size),
                                styleState.fontColor.color,
                                styleState.bold,
                                styleState.underline,
                                styleState.strike), cursorPosition - inputLength, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }

                // Style button is active only if a style span (not a tag, underline or background) starts before the cursor
                if (editText.length() > 0) {
                    // The style indicator follows the spans at the live cursor after this edit.
                    // Tag, plain underline and background spans are ignored, and only spans
                    // starting before the cursor count.
                    val backgroundColorSpans = editText.editableText.getSpans(editText.selectionEnd, editText.selectionEnd, CharacterStyle::class.java)
                    var lengthOfText = false

                    for (i in backgroundColorSpans.indices)
                    {
                        val span = backgroundColorSpans[i]

                        if (span !is TagBackgroundColorSpan && span !is UnderlineSpan && span !is BackgroundColorSpan && editText.editableText.getSpanStart(span) < editText.selectionEnd)
                            lengthOfText = true
                    }

                    if (lengthOfText)
                        viewListener.setStyleActive(true)
                    else
                        viewListener.setStyleActive(false)
                } else
                    viewListener.setStyleActive(false)
            } else {
                // A pure deletion refreshes the toolbar from the spans now left of the cursor. An
                // edit that keeps the length does neither.
                if (previousText.length > editedText.toString().length) {
                    refreshStylesAtCursor()}
            }
        }
        else {
            viewListener.setUserTagActive(false)
            viewListener.setFeedTagActive(false)
        }

        // Handle deleted and edited feed tags
        if (sharedTagContainer.tagSpanMap.isNotEmpty()) {

            // Text was deleted
            if (previousText.length > editedText.toString().length) {

                // After a deletion, a cursor on either edge of a tag span counts as inside it.
                val tagBackgroundSpans = editText.editableText.getSpans(0, editText.length(), TagBackgroundColorSpan::class.java)
                for (i in tagBackgroundSpans.indices) {

                    val spanStart = editText.editableText.getSpanStart(tagBackgroundSpans[i])
                    val spanEnd = editText.editableText.getSpanEnd(tagBackgroundSpans[i])

                    if (cursorPosition >= spanStart && cursorPosition <= spanEnd) {
                        // The !! throws if a tag span has no entry in tagSpanMap.
                        val feed = sharedTagContainer.tagSpanMap[tagBackgroundSpans[i]]!!

                        if (feed.contains("@")) {
                            // For an entry containing '@', the id lies between "{" and the first
                            // ",", and the name between that comma and "}". For example, {12,abc}
                            // gives id "12" and name "abc".
                            val idFeed = feed.subSequence(feed.indexOf("{") + 1, feed.indexOf(",")).toString()
                            val tagWithoutFeed = feed.subSequence(feed.indexOf(",") + 1, feed.indexOf("}")).toString()

                            // Tag text got shorter than the tag name: remove the whole tag
                            if (tagWithoutFeed.length > spanEnd - spanStart) {
                                editText.editableText.removeSpan(tagBackgroundSpans[i])
                                editText.editableText.replace(spanStart, spanEnd, "")

                                sharedTagContainer.removeTag(tagWithoutFeed, idFeed.toLong(), tagBackgroundSpans[i])
                                viewListener.setUserTagActive(false)
                            }
                        } else if (feed.contains("#")) {
                            // For an entry containing '#', the whole braced text is the id and
                            // must parse as a Long.
                            val idFeed = feed.subSequence(feed.indexOf("{") + 1, feed.indexOf("}")).toString()

                            // The span is dropped, keeping its text, only when the cursor sits
                            // within the id's length plus one from the start and the span holds
                            // fewer than id length + 1 characters. For example, id "12" with span
                            // 0..2 and cursor 1 qualifies.
                            if (cursorPosition - spanStart < idFeed.length + 1 && idFeed.length > spanEnd - spanStart - 1) {
                                editText.editableText.removeSpan(tagBackgroundSpans[i])

                                sharedTagContainer.tagFeeds.remove(idFeed.toLong())
                                sharedTagContainer.tagSpanMap.remove(tagBackgroundSpans[i])
                            }
                        }
                        break
                    }
                }
            } else {
                // This branch runs for insertions and same-length edits. The cursor must be
                // strictly after the tag's start, so typing just before a tag leaves it alone.
                val tagBackgroundSpans = editText.editableText.getSpans(0, editText.length(), TagBackgroundColorSpan::class.java)
                for (i in tagBackgroundSpans.indices) {

                    val spanStart = editText.editableText.getSpanStart(tagBackgroundSpans[i])
                    val spanEnd = editText.editableText.getSpanEnd(tagBackgroundSpans[i])

                    if (cursorPosition > spanStart && cursorPosition <= spanEnd) {
                        val feed = sharedTagContainer.tagSpanMap[tagBackgroundSpans[i]]!!

                        if (feed.contains("@")) {
                            val idFeed = feed.subSequence(feed.indexOf("{") + 1, feed.indexOf(",")).toString()
                            val tagWithoutFeed = feed.subSequence(feed.indexOf(",") + 1, feed.indexOf("}")).toString()

                            // Text was typed into the tag: it is no longer a tag
                            if (tagWithoutFeed.length < spanEnd - spanStart) {
                                editText.editableText.removeSpan(tagBackgroundSpans[i])

                                sharedTagContainer.removeTag(tagWithoutFeed, idFeed.toLong(), tagBackgroundSpans[i])
                            }
                        } else if (feed.contains("#")) {
                            val idFeed = feed.subSequence(feed.indexOf("{") + 1, feed.indexOf("}")).toString()

                            // Same rule for '#' entries, measured against the id's length.
                            if (idFeed.length < spanEnd - spanStart) {
                                editText.editableText.removeSpan(tagBackgroundSpans[i])

                                sharedTagContainer.tagFeeds.remove(idFeed.toLong())
                                sharedTagContainer.tagSpanMap.remove(tagBackgroundSpans[i])
                            }
                        }
                        break
                    }
                }
            }
        }

        // If any difference in note values -> broadcast changes
        if (note != styleState) {
            styleListener.onNoteChanged(styleState.copy())
        }
    }

    /**
     * Clears SpanSpans from tagStart for the length of spannableString, so replaced tag text takes
     * no styling from its surroundings. Only that length is read; the content and spans of
     * spannableString are not used here. tagStart must already hold the tag position set by
     * afterTextChanged, and tagEnd is overwritten from it.
     */
    fun replaceSpansInRange(spannableString: SpannableString) {

        tagEnd = tagStart + spannableString.length

        // The scan covers SpanSpans only; other span types in the range are left as they are.
        val currentSpans = editText.editableText.getSpans(tagStart, tagStart + spannableString.length, SpanSpan::class.java)
        for (i in currentSpans.indices) {
            val span = currentSpans[i]

            val spanStart = editText.editableText.getSpanStart(span)
            val spanEnd = editText.editableText.getSpanEnd(span)

            if (spanStart == spanEnd) {
                editText.editableText.removeSpan(span)
                continue
            }

            // A span exactly covering the tag range belongs to the tag text alone and is dropped.
            if (spanStart == tagStart && spanEnd == tagEnd) {
                editText.editableText.removeSpan(span)
                continue
            }

            // A span that encloses the range is split into two copies outside it. For example,
            // span 2..20 with tag 5..10 becomes 2..5 and 10..20.
            if (spanStart < tagStart && spanEnd > tagEnd) {

                editText.editableText.removeSpan(span)
                val beforeSpan = SpanSpan()
                span.copyTo(beforeSpan)
                editText.editableText.setSpan(beforeSpan, spanStart, tagStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)


                val afterSpan = SpanSpan()
                span.copyTo(afterSpan)
                editText.editableText.setSpan(afterSpan, tagEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                continue
            }

            if (spanStart < tagStart) {

                // A span that only touches the range at its start already lies outside it and is
                // kept.
                if (spanEnd == tagStart) {
                    continue
                }

                editText.editableText.removeSpan(span)
                val beforeSpan = SpanSpan()
                span.copyTo(beforeSpan)
                editText.editableText.setSpan(beforeSpan, spanStart, tagStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                continue
            }

            // A span that overlaps the range's end is cut down to begin at tagEnd, unless it
            // merely touches that end.
            if (spanEnd > tagEnd) {

                if (spanStart == tagEnd) {
                    continue
                }

                editText.editableText.removeSpan(span)
                val afterSpan = SpanSpan()
                span.copyTo(afterSpan)
                editText.editableText.setSpan(afterSpan, tagEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                continue
            }

            // What is left lies wholly inside the tag range and is removed.
            editText.editableText.removeSpan(span)
        }
    }

    /**
     * Detaches underline spans other than TextUnderlineSpan over the last stored selection, then
     * returns the editor's Editable with the changes applied.
     */
    fun removeNonTextUnderlines():Editable {

        val editable = editText.editableText

        val spans = editText.editableText.getSpans(selectionStart, selectionEnd, UnderlineSpan::class.java)
        for (i in spans.indices)
            if (spans[i] !is TextUnderlineSpan){
                editText.editableText.removeSpan(spans[i])}

        return editable
    }

    fun setTextColor(noteColor: NoteColor?) {

        // Null falls back to BLACK, so fontColor itself is never null.
        styleState.fontColor = noteColor ?: NoteColor.BLACK
    }

    fun setTextSize(size: TextSize?) {

        // Null falls back to NORMAL. Callers that store pendingSize first pass null here, so the
        // state shows normal while the odd size is kept separately.
        styleState.fontSize = size ?: TextSize.NORMAL
    }
}
