package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

/**
 * Can be called as a plain function. Any throwable, whatever its type, sets the model's error to
 * NotePostError.Unknown.
 */
class RestoreErrorHandler(
    private val model: NotePostRestoreAndroidViewModel
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        model.errorData.value = NotePostError.Unknown
    }

}
