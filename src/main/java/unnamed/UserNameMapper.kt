package unnamed

class UserNameMapper(private val owner: NoteListFormatter) : (NoteUser2) -> String {
    /**
     * Passes the owner explicitly as the first argument of formatUserLine.
     */
    override fun invoke(noteUser: NoteUser2) =
        NoteListFormatter.formatUserLine(owner, noteUser)
}
