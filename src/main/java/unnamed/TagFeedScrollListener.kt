package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.ui.feed.FeedActivity

/** Asks the feed detail presenter for the next page of taggable posts as the tag list scrolls. */
class TagFeedScrollListener(private val activity: FeedActivity, private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.presenter.loadMoreFeedTags(layoutManager.findLastVisibleItemPosition())
    }
}
