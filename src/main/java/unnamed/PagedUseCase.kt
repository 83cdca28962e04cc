package unnamed

import io.reactivex.Single

/**
 * Loads one page of a list: way says where the page starts, size how many items it asks for. The
 * page is loaded on the io scheduler and handed on on the main thread, where the list shows it.
 */
abstract class PagedUseCase<T, P : PagedUseCase.Params> {
    open class Params(val way: NoteWay, val size: Int)

    abstract fun getItemList(parameter: P): Single<List<T>>

    fun execute(parameter: P): Single<List<T>> =
        getItemList(parameter).subscribeOn(SchedulerProvider.io).observeOn(SchedulerProvider.main)
}
