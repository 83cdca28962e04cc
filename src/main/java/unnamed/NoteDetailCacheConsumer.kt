/*
 * Puts each received PostDraft into the repository's in-memory note cache, keyed by its draftId.
 */
package unnamed

import io.reactivex.functions.Consumer

class NoteDetailCacheConsumer<T>(private val parent: NoteRepository) : Consumer<PostDraft> {
    override fun accept(noteDetail: PostDraft) {
        parent.localSource.noteMemoryCache.apply {
            entryCache.put(noteDetail.draftId, noteDetail)
        }
    }
}
