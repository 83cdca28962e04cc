/*
 * When a load fails, posts an Error state carrying the throwable to the view model's holder, then
 * reports an empty page to the paging callback.
 */
package unnamed

import unnamed.NoteSearchState as LoadState

import kotlin.jvm.internal.Lambda

class ProgressErrorHandler(
    val viewModel: NoteListLoader,
    val callback: PagedList.PageCallback<NoteSentItem>
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.stateHolder.postValue(LoadState.Error(it))
        callback.onItemsLoaded(emptyList())
    }
}
