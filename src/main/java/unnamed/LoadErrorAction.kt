/*
 * Error callback for note paging: it posts an Error state that carries the throwable, then reports
 * an empty page to the callback.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class LoadErrorAction(@JvmField val viewModel: NoteListDataSource, @JvmField val callback: PagedList.PageCallback<NoteInbox>) :
    Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val noteSearchStateHolder = viewModel.stateHolder
        noteSearchStateHolder.postValue(NoteSearchState.Error(e))
        callback.onItemsLoaded(emptyList())
    }
}
