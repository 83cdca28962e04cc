/*
 * Casts an Rx emission to a list of NoteSentDetail and hands it to the owner's local source as
 * fetched notes.
 */
package unnamed

import io.reactivex.functions.Consumer

class NoteListConsumer(
        private val owner: ChatSearchPageMapper
) : Consumer<Any> {

    override
    fun accept(it: Any) {
        @Suppress("UNCHECKED_CAST")
        val deletedNoteList: List<NoteSentDetail> = it as List<NoteSentDetail>

        owner.repository.localSource.onNotesFetched(deletedNoteList)
    }
}
