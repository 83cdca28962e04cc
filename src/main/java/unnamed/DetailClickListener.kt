package unnamed

import android.view.View

/**
 * 투표 클릭 이벤트 처리
 */
class DetailClickListener(
        private val parent: VoteListAdapter.VoteViewHolder,
        private val item: VoteSearchItemViewModel
) : View.OnClickListener {

    /**
     * The clicked view is ignored; the item bound at construction is reported.
     */
    override fun onClick(v: View?) {
        // 투표 클릭 이벤트 처리
        parent.adapter.onVoteClick.onItemClick(item.vote)
    }
}
