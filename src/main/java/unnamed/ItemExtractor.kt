/*
 * Function that returns the stateHolder LiveData of whatever paged data source it receives, typed
 * as note search state.
 */
package unnamed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

object ItemExtractor : Function<PagedDataSource<*>, LiveData<NoteSearchState>> {
    override fun apply(itemPagedDataSource: PagedDataSource<*>): LiveData<NoteSearchState> = itemPagedDataSource.stateHolder
}
