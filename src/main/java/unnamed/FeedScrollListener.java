/*
 * Scroll listener that asks the feed activity's presenter to load more liked users on every scroll
 * state change, passing the last visible adapter position from the linear layout manager.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.ui.feed.FeedActivity;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final FeedActivity activity;
    public final LinearLayoutManager layoutManager;

    public FeedScrollListener(FeedActivity activity, LinearLayoutManager layoutManager) {
        super();
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.activity.presenter.loadMoreLikeUsers(this.layoutManager.findLastVisibleItemPosition());
    }
}
