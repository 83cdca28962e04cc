/*
 * Watches the tag input of an EditText. On each change it scans the text for pattern matches,
 * requests tag data for the number typed in the match under the cursor, and otherwise hides the
 * tag view. beforeTextChanged saves the prior text so that onTextChanged can detect a deletion and
 * drop a broken tag span together with its id. All requests go into one CompositeDisposable, which
 * is cleared when the cursor is at position 0.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.core.content.res.ResourcesCompat

class FeedTagWatcher(
        context: Context,
        @JvmField val dataCallback: DataCallback,
        @JvmField val view: TagView,
        @JvmField val editText: EditText,
        @JvmField val inputMethodManager: InputMethodManager
) : TextWatcher {

    /**
     * Marker with no members. Every use casts the view to FeedTagView, so any other implementation
     * throws ClassCastException.
     */
    interface TagView


    interface DataCallback {

        /**
         * Each returned Disposable is added to disposables so that pending requests can be cleared
         * together.
         */
        fun fetchTag(tagId: Long): Disposable

    }

    /**
     * Set from the match under the cursor: tagStart is the match start and tagEnd is the cursor
     * position.
     */
    @JvmField var tagStart = 0
    @JvmField var tagEnd = 0
    val tagPattern: String = context.getString(R.string.pattern_input_feed_tag)
    @JvmField val primaryColor = context.getColorFromAttr(R.attr.colorPrimary)
    @JvmField val backgroundColor = ResourcesCompat.getColor(context.resources, R.color._EAEAEA, null)
    var lastText = ""

    /**
     * Every tag span in the text must have an entry here, or the lookup after a deletion throws.
     * Texts starting with '#' carry an id between the first '{' and '}', which is also kept in
     * mentionIds.
     */
    @JvmField val spanTexts = LinkedHashMap<TagBackgroundColorSpan, String>()
    @JvmField val mentionIds = ArrayList<Long>()

    val disposables = CompositeDisposable()

    /**
     * @return 현재 커서의 위치
     */
    fun getCursorPosition() = (view as FeedTagView).host.insertEditText.selectionEnd

    // =============== TextWatcher ===============
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lastText = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val text = s.toString()
        val position = getCursorPosition()

        if (position > 0) {
            val compiledPattern = Pattern.compile(tagPattern)
            val matcher = compiledPattern.matcher(text)
            var isContains = matcher.find()
            if (!isContains) {
                (view as FeedTagView).setVisible(false)
            } else {
                while (isContains) {
                    // The cursor must be past the match's first character and no further than its
                    // end. For example, a match at 3..6 with the cursor at 6 gives tagStart 3 and
                    // tagEnd 6, so the query is characters 4 and 5. Each match not under the
                    // cursor hides the view.
                    if (position > matcher.start() + 1 && position <= matcher.end()) {
                        tagStart = matcher.start()
                        tagEnd = position
                        val editTag = editText.editableText.getSpans(tagStart, tagEnd, TagBackgroundColorSpan::class.java).getOrNull(0)
                        if (editTag != null) {
                            val editStart = editText.editableText.getSpanStart(editTag)
                            val editEnd = editText.editableText.getSpanEnd(editTag)
                            // A span that covers the whole range means this tag is already
                            // completed, so scanning stops.
                            if (tagStart >= editStart && tagEnd <= editEnd) {
                                (view as FeedTagView).setVisible(false)
                                break
                            }
                        }

                        val query = text.substring(tagStart + 1, tagEnd)

                        // Queries of 19 or more characters send no request; any 18-digit number
                        // still fits in a Long.
                        if (query.length < 19) {
                            val requestTagDisposable = dataCallback.fetchTag(query.toLong())
                            disposables.add(requestTagDisposable)
                        }

                    } else {
                        (view as FeedTagView).setVisible(false)
                    }
                    isContains = matcher.find()
                }
            }
        } else {
            // With the cursor at the start, pending requests are disposed. The composite stays
            // usable for later requests.
            disposables.clear()
            (view as FeedTagView).setVisible(false)
        }

        val lastString = lastText
        val start = getCursorPosition()
        // Runs only after text got shorter and while tag spans exist, whatever the matching above
        // did.
        if (spanTexts.isNotEmpty() && lastString?.length ?: 0 > s.toString().length) {
            val spans = editText?.editableText?.getSpans(0, editText?.length() ?: 0, TagBackgroundColorSpan::class.java)
            for (span in spans!!) {
                val spanStart = editText?.editableText?.getSpanStart(span) ?: 0
                val spanEnd = editText?.editableText?.getSpanEnd(span) ?: 0
                // Span ends count as inside, so a cursor right after a span still selects it.
                if (spanStart > start || spanEnd < start) {
                    continue
                }
                val spanText = spanTexts[span]!!
                if (spanText.startsWith("#")) {
                    val id = spanText.subSequence(spanText.indexOf("{") + 1, spanText.indexOf("}"))
                    // For example, "#{42}" gives id "42": a span covering 5 characters (2 < 4) is
                    // removed along with its id, while one covering 3 characters (2 < 2 is false)
                    // is kept.
                    if (id.length < spanEnd - spanStart - 1) {
                        editText?.editableText?.removeSpan(span)
                        mentionIds.remove(id.toString().toLong())
                        spanTexts.remove(span)
                    }
                }
                // Only the first span under the cursor is handled
                return
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
