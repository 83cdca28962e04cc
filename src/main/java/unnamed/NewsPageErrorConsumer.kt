/*
 * Handles a failed news page load for NewsListPresenter. An IOException shows a network error and
 * clears the more-pages and loading-newer flags of the current tab only. Any other error shows a
 * toast.
 */
package unnamed

import java.io.IOException
import io.reactivex.functions.Consumer

class NewsPageErrorConsumer<T>(val owner: NewsListPresenter) : Consumer<Throwable?> {
  override fun accept(e: Throwable?) {
    if (e is IOException) {
      owner.view.showNetworkError()
      if (owner.tabPosition == 0) {
        owner.hasMoreTab0 = false
        owner.isLoadingNewerTab0 = false
      } else {
        owner.hasMoreTab1 = false
        owner.isLoadingNewerTab1 = false
      }
    } else {
      owner.view.showErrorToast()
    }
    e!!.printStackTrace()
  }
}
