/*
 * Maps a NoteDetail to a Single of a Pair. The Single counts HTML tags in the note content through
 * the view model's repository, flat-maps the markup data with MarkCallableMapper, and then pairs
 * the result against the note.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel
import io.reactivex.functions.Function
import io.reactivex.Single

class NoteRestoreMapper(
    private val viewModel: NotePostRestoreAndroidViewModel
) : Function<NoteDetail, Single<Pair<NoteDetail, Long>>> {

    override fun apply(note: NoteDetail): Single<Pair<NoteDetail, Long>> {
        val context = viewModel.repository
        return Single.fromCallable(HtmlTagCounter(context, note.content))
            .flatMap(MarkCallableMapper(context, note) as Function<NoteListFormatter.HtmlMarkupData, Single<NoteRestoreContentData>>)
            .map(SourcePairMapper<NoteRestoreContentData, Pair<NoteDetail, Long>>(note))
    }
}
