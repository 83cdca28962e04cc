/*
 * RxJava mapper that turns a list of note search entries into results through the repository's
 * searchMapper, passing the fixed noteId with each entry.
 */
package unnamed

import io.reactivex.functions.Function
import com.peltavex.teamup.api.retrofit.response.note.NoteSearchEntry

class NoteSearchMapper<T, R>(
    private val source: NoteRepository,
    private val noteId: Long
) : Function<T, R> {
    override fun apply(input: T): R {
        val entries = input as List<NoteSearchEntry>
        return entries.map { entry -> source.searchMapper.invoke(noteId, entry) } as R
    }
}
