/*
 * Converts a list of note entries into note items with the repository's own noteMapper function.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.note.NoteEntry
import io.reactivex.functions.Function

class NoteEntryMapper2(val owner: NoteRepository) : Function<List<NoteEntry>, List<NoteItem>> {
    override fun apply(notes: List<NoteEntry>): List<NoteItem> {
        return notes.map(owner.noteMapper)
    }
}
