/*
 * Builds a text block from a (sender name, recipients) pair and one note. It has five "label :
 * value" lines, each ending in separator, and the content line has nothing after its label.
 */
package unnamed

import io.reactivex.functions.Function as JFunction

class RowTextFormatter(
    val info: NoteListFormatter, val separator: String, val entry: NoteDetail
) : JFunction<Pair<String, String>, String> {

    override fun apply(t: Pair<String, String>): String {
        val (userName, people) = t

        return info.run {
            "$sendUserLabel : $userName$separator" +
                    "$sendDateLabel : ${dateFormat.format(entry.created)}$separator" +
                    "$receivingPeopleLabel : $people$separator" +
                    "$titleDescLabel : ${entry.title}$separator" +
                    "$contentDescLabel : $separator"
        }

    }

}
