package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan
import java.util.concurrent.Callable
import java.util.regex.Pattern

/**
 * Turns a note's stored content back into what the editor restores: its text (rendered when it
 * holds markup) with each "@{id,name}" shown as the name and each "#{id}" as "#id", both in tag
 * spans, and the tagged users and posts those spans stand for.
 */
class MarkCallable(
    private val formatter: NoteListFormatter,
    private val content: String,
    private val marks: NoteListFormatter.HtmlMarkupData,
    private val title: String
) : Callable<NoteRestoreContentData> {

    override fun call(): NoteRestoreContentData {
        val text: CharSequence = if (marks.isMarkup) HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY) else content
        val builder = SpannableStringBuilder(text)
        val taggedUsers = ArrayList<Long>()
        val taggedUserNames = ArrayList<String>()
        val taggedFeeds = ArrayList<Long>()
        val spanMap = LinkedHashMap<TagBackgroundColorSpan, String>()
        val matcher = TAG_PATTERN.matcher(builder.toString())
        val found = ArrayList<Triple<Int, Int, String>>()
        while (matcher.find()) {
            found.add(Triple(matcher.start(), matcher.end(), matcher.group()))
            if (matcher.group(1) != null) {
                taggedUsers.add(matcher.group(1).toLong())
                taggedUserNames.add(matcher.group(2))
            } else {
                taggedFeeds.add(matcher.group(3).toLong())
            }
        }
        // Replaced from the last tag back, so the offsets of the earlier ones stay valid.
        for ((start, end, markup) in found.asReversed()) {
            val shown = if (markup.startsWith("@")) markup.substring(markup.indexOf(',') + 1, markup.length - 1)
            else "#" + markup.substring(2, markup.length - 1)
            val span = TagBackgroundColorSpan.createDefault(formatter.htmlHelper.context)
            builder.replace(start, end, shown)
            builder.setSpan(span, start, start + shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanMap[span] = markup
        }
        return NoteRestoreContentData(marks.isSupportable, marks.isMarkup, builder, content, title,
            taggedUsers, taggedUserNames, taggedFeeds, spanMap)
    }

    companion object {
        private val TAG_PATTERN = Pattern.compile("@\\{(\\d+),([^}]*)\\}|#\\{(\\d+)\\}")
    }
}
