package unnamed

import android.content.Context
import android.text.TextUtils
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteListFormatter(
    internal val getNoteUsers: DepartmentInfoCache,
    internal val htmlHelper: HtmlSpanSanitizer,
    context: Context
) {

    /**
     * Labels are resolved once here and do not follow a later locale change.
     */
    internal val sendUserLabel = context.getString(R.string.note_send_user)
    internal val sendDateLabel = context.getString(R.string.note_send_date)
    internal val receivingPeopleLabel = context.getString(R.string.receiving_people)
    internal val titleDescLabel = context.getString(R.string.note_creation_title_desc)
    internal val contentDescLabel = context.getString(R.string.note_creation_content_desc)
    private val andOthersLabel = context.getString(R.string.and_others)
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /** What follows the receivers of a quoted note that are shown, when some are left out (TodoSummaryMapper). */
    internal val restCountFormat = context.getString(R.string.and_others_count)

    data class HtmlMarkupData(
        val isSupportable: Boolean,
        val isMarkup: Boolean
    )

    /**
     * Example: departments [Sales, East, Unit 2], title Lead gives "Name[Sales Unit 2 Lead]". With
     * no departments and a blank title it gives the name with no brackets.
     */
    fun formatUserLine(noteUser: NoteUserWithDepartments): String {

        val user = noteUser.userInfo
        // Only the first and last department are kept. Middle levels are dropped.
        var departmentInfo = when (noteUser.departmentNames.size) {
            0 -> ""
            1 -> noteUser.departmentNames.last()
            else -> "${noteUser.departmentNames.first()} ${noteUser.departmentNames.last()}"
        }

        val position = noteUser.userInfo.title
        departmentInfo += " ${position}"
        // The trim drops the leading space that the title adds when there is no department.
        departmentInfo = departmentInfo.trim()

        var text = user.name

        val printed = departmentInfo.isEmpty()

        if (!printed) {
            departmentInfo = "[$departmentInfo]"
            text += departmentInfo
        }

        return text
    }

    /**
     * The header a quoted note starts with: its sender, the time it was sent, its receivers (as
     * TodoSummaryMapper writes them) and its title, one per line. Markup (a "<br>" line break)
     * gets the names and title escaped.
     */
    fun formatQuoteHeader(sender: String, receivers: String, note: NoteDetail, lineBreak: String): String {
        val markup = lineBreak == "<br>"
        fun text(value: String) = if (markup) TextUtils.htmlEncode(value) else value
        return listOf(
            "$sendUserLabel: ${text(sender)}",
            "$sendDateLabel: ${dateFormat.format(Date(note.created))}",
            "$receivingPeopleLabel: ${text(receivers)}",
            "$titleDescLabel: ${text(note.title)}"
        ).joinToString(lineBreak, postfix = lineBreak + lineBreak)
    }

    /** The sender of a quoted note (TodoSummaryMapper): their user line. */
    fun author(noteUser: NoteUserWithDepartments): String = formatUserLine(noteUser)

    /** A receiver of a quoted note (TodoSummaryMapper): their user line. */
    fun receivedUser(noteUser: NoteUserWithDepartments): String = formatUserLine(noteUser)

    companion object {
        /** At most this many receivers are named in a quoted note's header. */
        const val QUOTED_RECEIVERS = 100

        /** The formatter's user line, in the static form the mapper lambdas call (UserNameMapper). */
        @JvmStatic
        fun formatUserLine(formatter: NoteListFormatter, noteUser: NoteUserWithDepartments): String = formatter.formatUserLine(noteUser)
    }
}
