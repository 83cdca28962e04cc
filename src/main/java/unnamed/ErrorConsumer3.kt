package unnamed

import java.io.IOException
import io.reactivex.functions.Consumer

/**
 * Handles IOException as a network failure; every other error shows the generic message.
 */
class ErrorConsumer3<T>(val owner: NewsListPresenter) : Consumer<Throwable?> {
  override fun accept(e: Throwable?) {
    if (e is IOException) {
      owner.view.showNetworkError()
      // Mode 0 resets the first loading flags; any other mode resets the second.
      if (owner.mode == 0) {
        owner.firstRefreshing = false
        owner.firstLoading = false
      } else {
        owner.secondRefreshing = false
        owner.secondLoading = false
      }
    } else {
      owner.view.showError()
    }
    e!!.printStackTrace()
  }
}
