/*
 * Looks up six child views of a vote chat cell by id once, in the constructor, and keeps them in
 * fields for later binding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView;

public class VoteItemViewHolder {
    public JRCircleImageView profileImage;
    public TextView usernameText;
    public TextView timeText;
    public LinearLayout itemContainer;
    public TextView countText;
    public VoteSummaryView summaryView;

    /**
     * findViewById returns null for an id missing from the view, which leaves that field null, and
     * a view of the wrong type fails the cast with ClassCastException.
     */
    public VoteItemViewHolder(View view) {
        this.profileImage = (JRCircleImageView) view.findViewById(R.id.chat_cell_vote_ip_profile);
        this.usernameText  = (TextView) view.findViewById(R.id.chat_cell_vote_ip_username);
        this.timeText = (TextView) view.findViewById(R.id.chat_cell_navi_vote_time);
        this.countText = (TextView) view.findViewById(R.id.chat_cell_navi_vote_count);
        this.summaryView = (VoteSummaryView) view.findViewById(R.id.chat_cell_navi_vote_summary_view);
        this.itemContainer = (LinearLayout) view.findViewById(R.id.chat_cell_navi_vote_item_container);
    }
}
