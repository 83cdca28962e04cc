package unnamed

class UserCardMapper(
        private val repository: NoteDetail
) : mk4<Any?, Any?> {
    /**
     * Pairs the repository with the input; t must be a NoteRestoreContentData, or the cast throws.
     */
    override fun apply(t: Any?): Any? = ValuePair(repository, t as NoteRestoreContentData)
}
