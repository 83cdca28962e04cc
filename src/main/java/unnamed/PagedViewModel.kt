/*
 * A base for screens with a paged list. refresh pushes a new data source from createDataSource.
 * From each source, pagedData builds a PagedList and a switchMap follows that source's search
 * state. Every state change is folded into one shared PagedState, which is posted to
 * stateLiveData.
 */
package unnamed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

abstract class PagedViewModel<T : ViewModelBase> : ComposableViewModel() {
    private val sourceLiveData : MutableLiveData<PagedDataSource<T>> = MutableLiveData()

    /**
     * Although declared lazy, the init block reads it, so it is created during construction.
     */
    @Suppress("UNCHECKED_CAST")
    private val _sourceStateData: LiveData<NoteSearchState> by lazy {
        Transformations.switchMap(sourceLiveData, ItemExtractor as Function<PagedDataSource<T>, LiveData<NoteSearchState>>)
    }

    internal val stateLiveData = MediatorLiveData<PagedState>()
    /**
     * The same instance is mutated and posted each time, so observers always get the same
     * reference.
     */
    private val errorState = PagedState()

    @Suppress("UNCHECKED_CAST")
    val pagedData: LiveData<PagedList<T>> =
        Transformations.map(sourceLiveData, DataSourceMapper.instance as Function<PagedDataSource<T>, PagedList<T>>)

    private class DataSourceMapper : Function<PagedDataSource<*>, PagedList<*>> {
        // page size 30, prefetch distance 5, placeholders enabled
        override fun apply(t: PagedDataSource<*>): PagedList<*> {
            @Suppress("UNCHECKED_CAST")
            return PagedList(30, 5, true, t as PagedDataSource<Any>, ArrayList())
        }

        companion object {
            val instance = DataSourceMapper()
        }
    }

    init {
        stateLiveData.addSource(_sourceStateData) {
            if (it != null) {
                when (val s = it) {
                    is NoteSearchState.Error -> {
                        val error = mapError(s.throwable)
                        errorState.status = ErrorStateValue.Finished
                        errorState.error = error
                    }
                    is NoteSearchState.UnknownFailure -> {
                        errorState.status = ErrorStateValue.Finished
                        errorState.error = LoadError.UnknownError
                    }
                    is NoteSearchState.Success -> errorState.updateStatus(ErrorStateValue.Finished)
                    is NoteSearchState.Loading -> errorState.updateStatus(ErrorStateValue.InitialLoading)
                    is NoteSearchState.LoadingMore -> errorState.updateStatus(ErrorStateValue.LoadingMore)
                    is NoteSearchState.Empty -> errorState.updateStatus(ErrorStateValue.Empty)
                    else -> {}
                }
                // postValue delivers on the main thread later, and several posts before delivery
                // collapse into the last one.
                stateLiveData.postValue(errorState)
            }
        }
    }

    fun refresh() {
        // setValue must run on the main thread, and each call replaces the source, which rebuilds
        // both pagedData and the state stream.
        sourceLiveData.setValue(createDataSource())
    }

    abstract fun createDataSource(): PagedDataSource<T>

    open fun onItemAdded(item: T) {

    }
}
