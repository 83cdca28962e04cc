/*
 * Turns HTML markup data into a Single of the note's text, then maps that together with the input
 * through MarkResultMapper. FeatureFlags.TeamCheck.isTeamMatched picks the path: users are
 * requested one index at a time and collected before formatting, or the text comes from one
 * callable. Markup joins lines with <br>, plain text with a newline.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.Single

internal class NoteTextMapper(private val repository: NoteListFormatter, private val note: NoteDetail) : Function<Any, Any> {
	override fun apply(t: Any): Any {
		val value = t as NoteListFormatter.HtmlMarkupData
		val output: Single<*> = if (FeatureFlags.TeamCheck.isTeamMatched) {
			val lineBreak = if (value.isMarkup) {
				"<br>"
			} else {
				"\n"
			}
			// At most the first 100 received users, after the sender
			val receivedUsers = note.receivedUsers
			// With 30 receivers all are kept; with 250 only the first 100 are.
			val recentUsers = receivedUsers.subList(0, if (100 > receivedUsers.size) receivedUsers.size else 100)
			val userIndexes = listOf(note.sentUser.userIndex).plus(recentUsers.map { it.user.userIndex })
			val getNoteUsers = repository.getNoteUsers
			val parameter = GetNoteUsers.Params(note.noteIndex, userIndexes)
			Observable.fromIterable(parameter.userIndexes)
				.flatMapSingle(NoteUserRequestMapper(getNoteUsers, parameter))
				.toList()
				.map(NoteUsersMapper(repository, note))
				.map(NoteTextWithSeparatorMapper(repository, lineBreak, note))
		} else {
			val lineBreak = if (value.isMarkup) {
				"<br>"
			} else {
				"\n"
			}
			Single.fromCallable(NoteTextCallable(repository, note, lineBreak))
		}
		return output.map(MarkResultMapper(value))
	}
}
