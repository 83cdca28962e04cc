package unnamed

import com.peltavex.teamup.api.retrofit.response.note.NoteEntry

class NoteEntryMapper2(val owner: NoteRepository) : Function<List<NoteEntry>, List<NoteItem>> {
    override fun apply(notes: List<NoteEntry>): List<NoteItem> {
        // Maps each entry with the owner's noteMapper, keeping order and count.
        return notes.map(owner.noteMapper)
    }
}
