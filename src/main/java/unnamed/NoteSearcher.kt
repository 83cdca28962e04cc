package unnamed

class NoteSearcher(
    private val noteRepository: NoteRepository,
    private val userRepository: TeamUserRepository
) {

    data class Param(
        val teamIndex: Long,
        val count: Int,
        val startIndex: Long,
        val query: String,
        val inbox: Boolean
    )

    /**
     * The inbox flag chooses both the isInbox value sent to the search call and which mapper turns
     * the response into note items.
     */
    fun searchNotes(parameter: Param): mj4<List<NoteSearched>> = when {
        parameter.inbox -> {
            noteRepository.restApi
                .searchNotes(teamIndex = parameter.teamIndex, count = parameter.count, from = parameter.startIndex, isInbox = true, keyword = parameter.query)
                .s(InboxSearchMapper(noteRepository, parameter.teamIndex))
        }

        else -> {
            noteRepository.restApi
                .searchNotes(teamIndex = parameter.teamIndex, count = parameter.count, from = parameter.startIndex, isInbox = false, keyword = parameter.query)
                .s(NoteSearchMapper(noteRepository, parameter.teamIndex))
        }
    }
        .p(NoteListFlattener)
        .flatMapSingle { items ->
            userRepository
                .getSimpleUserInfo(items.getNoteId(), items.senderId)
                .s(NoteUserPairMapper(items))
        }
        .flatMapSingle {
            // Each note gets its sender looked up first, then its received users. The summary is
            // built from the note and both lookups.
            userRepository.getSimpleUserInfoList(it.first.getNoteId(), it.first.receivedUserIndices)
                .s(ListMapper2(it.first))
                .s(SummaryMapper(this, it.first, it.second))
        }
        .toList()


    /**
     * Splits one page of received notes into single items, so the user lookups run once per note.
     */
    object NoteListFlattener : mk4<List<NoteReceivedItem>, dj4<NoteReceivedItem>> {
        override fun apply(noteReceivedItems: List<NoteReceivedItem>): dj4<NoteReceivedItem> {
            return dj4.fromIterable(noteReceivedItems)
        }
    }
}
