/*
 * An error callback: it sets the search state's loading state to Error, then maps the throwable
 * through the view model and posts the result to its action data.
 */
package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel

internal class NoteSearchErrorHandler(private val model2: NoteSearchAndroidViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        model2.updateState(
            loadingState = model2.state.copy(loadingState = NoteDetailLoadAction.Error())
        )
        val error = model2.mapError(it)
        model2.actionData.postValue(error)
    }
}
