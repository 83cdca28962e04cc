package unnamed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

abstract class PagedViewModel<T : ViewModelBase> : ComposableViewModel() {
    private val sourceLiveData : MutableLiveData<PagedDataSource<T>> = MutableLiveData()

    /**
     * init below reads this, so it is built during construction.
     */
    private val _sourceStateData: LiveData<NoteSearchState2> by lazy {
        val result = MediatorLiveData<NoteSearchState2>()
        result.addSource(sourceLiveData, yk(SourceStateSelector.instance, result))
        result
    }

    internal val stateLiveData = MediatorLiveData<PagedState>()
    /**
     * Every state change mutates and re-emits this one instance rather than a new one.
     */
    private val errorState = PagedState()

    @Suppress("UNCHECKED_CAST")
    val pagedData: LiveData<di0<T>> =
        Transformations.map(sourceLiveData, DataSourceMapper.instance as Function<PagedDataSource<T>, di0<T>>)

    private class DataSourceMapper : Function<PagedDataSource<*>, di0<*>> {
        // page size 30, prefetch distance 5, placeholders enabled
        override fun apply(t: PagedDataSource<*>): di0<*> {
            return di0(30, 5, true, t, ArrayList<Any>())
        }

        companion object {
            val instance = DataSourceMapper()
        }
    }

    init {
        stateLiveData.addSource(_sourceStateData) {
            // A null state is skipped and nothing is emitted.
            if (it != null) {
                when (val s = it) {
                    is NoteSearchState2.Failed -> {
                        // Failures set status and error directly; the other states only go through
                        // updateStatus.
                        val error = mapError(s.cause)
                        errorState.status = ErrorStateValue.Finished
                        errorState.error = error
                    }
                    is NoteSearchState2.UnknownFailure -> {
                        errorState.status = ErrorStateValue.Finished
                        errorState.error = LoadError.UnknownError
                    }
                    is NoteSearchState2.Finished -> errorState.updateStatus(ErrorStateValue.Finished)
                    is NoteSearchState2.InitialLoading -> errorState.updateStatus(ErrorStateValue.InitialLoading)
                    is NoteSearchState2.LoadingMore -> errorState.updateStatus(ErrorStateValue.LoadingMore)
                    is NoteSearchState2.Empty -> errorState.updateStatus(ErrorStateValue.Empty)
                }
                stateLiveData.postValue(errorState)
            }
        }
    }

    fun refresh() {
        // pagedData is mapped from sourceLiveData, so each new source gives a new paged list and
        // state stream.
        sourceLiveData.setValue(createDataSource())
    }

    abstract fun createDataSource(): PagedDataSource<T>

    open fun onItemAdded(item: T) {

    }
}
