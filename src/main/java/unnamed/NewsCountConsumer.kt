/*
 * Applies news counts to the main tabs: tab 2 shows the chat count and tab 4 the inform feed
 * count, and each tab is hidden when its count is zero or less. It then stores the feed count
 * statically, refreshes the badge and opens the settings page with the sum.
 */
package unnamed

import com.peltavex.teamup.data.model.InitNewsCountInfo
import io.reactivex.functions.Consumer

class NewsCountConsumer(private val presenter: NewsListPresenter) : Consumer<Any> {
    override fun accept(newsInfo: Any) {
        (newsInfo as InitNewsCountInfo).run {
            if (chatCount > 0) {
                presenter.view.run {
                    setMainTabText(2, chatCount.toString())
                    showMainTab(2)
                }
            } else {
                presenter.view.hideMainTab(2)
            }

            if (informFeedCount > 0) {
                presenter.view.run {
                    setMainTabText(4, informFeedCount.toString())
                    showMainTab(4)
                }
            } else {
                presenter.view.hideMainTab(4)
            }

            // Static, so it is shared by every presenter; it is set before updateCountBadge runs.
            NewsListPresenter.newsCount = informFeedCount
            presenter.updateCountBadge()
            // E.g. chatCount 3 and informFeedCount 0 show "3" on tab 2, hide tab 4 and pass 3.
            presenter.view.openSettingPage(chatCount + informFeedCount)
        }
    }
}
