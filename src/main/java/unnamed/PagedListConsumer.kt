package unnamed

import io.reactivex.functions.Consumer

class PagedListConsumer<T>(private val listState:NewsListPresenter):Consumer<T> {

    /**
     * pageMode 0 appends to the first list and 1 to the second. Other modes, null lists and empty
     * lists change nothing.
     */
    override fun accept(t: T) {
        val list = t as List<T>?
        if (listState.pageMode == 0) {
            if ((list != null) && (!list.isEmpty())) {
                listState.firstItems.addAll(list)
                listState.adapter.setFirstItems(listState.firstItems)

                // A page of exactly 20 items turns off further loading for that list. Smaller
                // pages leave the flags unchanged.
                if (list.size == 20) {
                    listState.canLoadMoreFirst = false
                    listState.hasNextFirst = false
                }
            }
        }else if (listState.pageMode == 1) {
            if ((list != null) && (!list.isEmpty())) {
                listState.secondItems.addAll(list)
                listState.adapter.setSecondItems(listState.secondItems)

                if (list.size == 20) {
                    listState.canLoadMoreSecond = false
                    listState.hasNextSecond = false
                }
            }
        }

    }
}
