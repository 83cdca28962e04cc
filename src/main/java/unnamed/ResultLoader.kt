/*
 * Loads data for a param and reports the results through a page callback.
 */
package unnamed

interface ResultLoader<T> {
    fun load(param: DataSourceParam<T?>, callback: PagedList.PageCallback<T>)
}
