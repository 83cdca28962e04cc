/*
 * Maps a list of NoteEntry responses to NoteSummary values with the repository's summaryMapper,
 * keeping order and size. An empty list gives an empty list.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.note.NoteEntry
import io.reactivex.functions.Function

class NoteEntryMapper(private val entryConverter: NoteRepository) :
    Function<List<NoteEntry>, List<NoteSummary>> {

    override fun apply(t: List<NoteEntry>): List<NoteSummary> =
        t.map(entryConverter.summaryMapper)
}
