package unnamed

class NoteListConsumer(
        private val owner: ChatSearchPageMapper
) : ek4<Any> {

    override
    /**
     * Only the List type is checked at the cast; elements are not.
     */
    fun b(it: Any) {
        @Suppress("UNCHECKED_CAST")
        val deletedNoteList: List<NoteId> = it as List<NoteId>

        owner.repository.noteWayRepository.deleteNotes(deletedNoteList)
    }
}
