/*
 * On error, returns the news view to normal content, stops refreshing and prints the stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

class NewsReadErrorConsumer(private val host: NewsListPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        host.view.showNormalContent()
        host.view.stopRefreshing()

        t.printStackTrace()
    }
}
