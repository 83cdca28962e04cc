/*
 * An Rx consumer that appends each emitted news page to the list for the presenter's current tab
 * (allNews for tab 0, recentNews for tab 1). It then sends the whole accumulated list to the view.
 */
package unnamed

import io.reactivex.functions.Consumer

class PagedListConsumer<T>(private val listState:NewsListPresenter):Consumer<T> {

    override fun accept(t: T) {
        // A null or empty page, or any tab other than 0 or 1, leaves all state unchanged.
        val list = t as List<NewsFeedItem>?
        if (listState.tabPosition == 0) {
            if ((list != null) && (!list.isEmpty())) {
                listState.allNews.addAll(list)
                listState.view.updateNormalList(listState.allNews)

                // Only a page of exactly 20 items clears this tab's loading and has-more flags.
                if (list.size == 20) {
                    listState.isLoadingNewerTab0 = false
                    listState.hasMoreTab0 = false
                }
            }
        }else if (listState.tabPosition == 1) {
            if ((list != null) && (!list.isEmpty())) {
                listState.recentNews.addAll(list)
                listState.view.updateWatchList(listState.recentNews)

                if (list.size == 20) {
                    listState.isLoadingNewerTab1 = false
                    listState.hasMoreTab1 = false
                }
            }
        }

    }
}
