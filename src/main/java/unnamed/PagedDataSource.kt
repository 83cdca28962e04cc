/*
 * Routes each paged load. With no start value it loads the first page. Otherwise it turns the
 * start value into a key with keyOf and loads after or before that key, as the load way asks.
 */
package unnamed

import unnamed.DataSourceParam.LoadWay.AFTER
import unnamed.DataSourceParam.LoadWay.BEFORE
import unnamed.PagedList.PageCallback

abstract class PagedDataSource<T> : ResultLoader<T> {
    val stateHolder = FallbackLiveData<NoteSearchState>(NoteSearchState.Initial)

    override fun load(param: DataSourceParam<T?>, callback: PageCallback<T>) {
        val startKey = param.startValue
        if (startKey == null)
            loadInitial(param.loadSize, callback)
        else if (param.loadWay == AFTER)
            loadAfter(keyOf(startKey), param.loadSize, callback)
        else if (param.loadWay == BEFORE)
            // With a start value and a load way other than AFTER or BEFORE, no loader runs, so
            // this method never invokes the callback.
            loadBefore(keyOf(startKey), param.loadSize, callback)
    }

    abstract fun loadInitial(loadSize: Int, callback: PageCallback<T>)
    abstract fun loadBefore(statusId: Any, loadSize: Int, callback: PageCallback<T>)
    abstract fun loadAfter(statusId: Any, loadSize: Int, callback: PageCallback<T>)

    // Turns the start value of a load into the key passed to loadAfter/loadBefore
    abstract fun keyOf(value: T): Any
}
