package unnamed

import unnamed.DataSourceParam.LoadWay.AFTER
import unnamed.DataSourceParam.LoadWay.BEFORE
import unnamed.PageLoader.PageCallback

abstract class PagedDataSource : ResultLoader {
    val stateHolder = FallbackLiveData<NoteSearchState>(NoteSearchState.Initial)

    override fun load(param: DataSourceParam, callback: PageCallback) {
        val startKey = param.startValue
        // Without a start value the first page loads, whatever the load way.
        if (startKey == null)
            loadInitial(param.loadSize, callback)
        else if (param.loadWay == AFTER)
            loadAfter(keyOf(startKey), param.loadSize, callback)
        else if (param.loadWay == BEFORE)
            loadBefore(keyOf(startKey), param.loadSize, callback)
    }

    abstract fun loadInitial(loadSize: Int, callback: PageCallback)
    abstract fun loadBefore(statusId: Any, loadSize: Int, callback: PageCallback)
    abstract fun loadAfter(statusId: Any, loadSize: Int, callback: PageCallback)

    // Turns the start value of a load into the key passed to loadAfter/loadBefore
    abstract fun keyOf(value: Any): Any
}
