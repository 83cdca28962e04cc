/*
 * Reacts to any restore failure by setting the model's event to RestoreError, ignoring the
 * throwable's details.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel
import kotlin.jvm.internal.Lambda

internal class RestoreErrorHandler2(val model: NotePostRestoreAndroidViewModel) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override operator fun invoke(it: Throwable) {
        model.event.setValue(NotePostEvent.RestoreError)
    }
}
