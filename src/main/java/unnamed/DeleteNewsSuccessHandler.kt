package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import io.reactivex.functions.Action

/**
 * After one news item is deleted on the server: its row goes from the tab's list (the list shown
 * is the presenter's own), and the progress dialog closes.
 */
class DeleteNewsSuccessHandler(
    private val owner: NewsListPresenter,
    private val type: Int,
    private val position: Int,
    private val newsInfo: NewsInfo
) : Action {
    override fun run() {
        when (type) {
            0 -> owner.view.removeNormalItem(position, newsInfo.notiId)
            1 -> owner.view.removeWatchItem(position, newsInfo.notiId)
        }
        owner.showCurrentNews()
        owner.view.dismissProgress()
    }
}
