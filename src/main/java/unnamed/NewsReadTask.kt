/*
 * Action that marks a news item read by setting status to 0, removes it from the current tab's
 * list, refreshes the screen and hides the progress indicator.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.data.model.NewsInfo

/**
 * 읽음 처리를 합니다.
 */
class NewsReadTask(val presenter: NewsListPresenter, val news: NewsInfo) : Action {
    override fun run() {
        news.status = 0
        // Tab 0 also updates the count badge, and tab 1 refreshes the list, so showCurrentNews
        // runs twice there; other tabs do only the steps below.
        when (presenter.tabPosition) {
            0 -> presenter.let {
                it.view.removeNormalItemById(news.notiId)
                // 갯수 갱신
                it.updateCountBadge()
            }
            1 -> presenter.let {
                it.view.removeWatchItemById(news.notiId)
                // 리스트 갱신
                it.showCurrentNews()
            }
        }
        // 화면 갱신
        presenter.showCurrentNews()
        presenter.view.dismissProgress()
    }
}
