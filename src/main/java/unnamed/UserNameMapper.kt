/*
 * Formats each note user by calling NoteListFormatter.formatUserLine with the captured owner.
 */
package unnamed

class UserNameMapper(private val owner: NoteListFormatter) : (NoteUserWithDepartments) -> String {
    override fun invoke(noteUser: NoteUserWithDepartments) =
        NoteListFormatter.formatUserLine(owner, noteUser)
}
