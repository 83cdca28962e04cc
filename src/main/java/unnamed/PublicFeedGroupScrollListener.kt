/*
 * Pages the public feed group list while the user scrolls. On each scroll event it compares the
 * last visible row with the adapter's item count, and asks the activity's view model for more
 * groups, passing the current count as the offset.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class PublicFeedGroupScrollListener(val activity: PublicFeedGroupActivity) :
  RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    val allListCount = activity.adapter.itemCount
    val recyclerView1 = activity.findViewById<RecyclerView>(R.id.public_group_list)
    val layoutManager = recyclerView1.layoutManager as? LinearLayoutManager
    // Load the next page once the list is near its end
    if (layoutManager != null && allListCount >= 20 && layoutManager.findLastVisibleItemPosition() >= allListCount - 3) {
      val viewModel = activity.viewModel
      // Scroll events keep arriving during a request, so isLoading stops a second request for the
      // same page.
      if (viewModel.isHasMore && !viewModel.isLoading) {
        viewModel.loadGroups(allListCount)
      }
    }
  }
}
