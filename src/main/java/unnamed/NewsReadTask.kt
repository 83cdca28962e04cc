package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.data.model.NewsInfo

/**
 * 읽음 처리를 합니다.
 */
class NewsReadTask(val presenter: NewsListPresenter, val news: NewsInfo) : Action {
    override fun run() {
        // The status is set before either mode runs, so later view updates see the changed item.
        news.status = 0
        // Modes other than 0 and 1 skip these updates but still refresh the list.
        when (presenter.mode) {
            0 -> presenter.let {
                it.view.markRead(news.notiId)
                // 갯수 갱신
                it.view.updateUnreadCount(it.noticeId)
            }
            1 -> presenter.let {
                it.view.markUnread(news.notiId)
                // 리스트 갱신
                it.view.updateItem(it.itemIndex)
            }
        }
        // 화면 갱신
        presenter.view.refreshList()
        NewsListPresenter.notifyReadTaskDone(presenter)
    }
}
