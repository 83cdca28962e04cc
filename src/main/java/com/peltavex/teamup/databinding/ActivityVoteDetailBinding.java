/*
 * Binds the vote detail screen, the largest layout here. It covers a toolbar, a scroll view, a
 * header with the author's circular thumbnail, name, department, time and channel, and the title,
 * end time, option type and description. It also covers a most-voted row, the item list, an
 * add-item area with text and date item views, a participant row, and the vote, re-vote and finish
 * buttons. inflate builds the tree, and the private constructor resolves all 31 view fields by id
 * in one pass. Showing or hiding the rows and the add-item area is done by the code that holds the
 * binding.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.vote.item.VoteDateItemView;
import com.peltavex.teamup.ui.vote.item.VoteTextItemView;

/** The views of activity_vote_detail.xml (what view binding generates for that layout). */
public final class ActivityVoteDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ScrollView scrollView;
    public final LinearLayout voteMainLayout;
    /**
     * JRCircleImageView, VoteTextItemView and VoteDateItemView are app classes. Each layout tag
     * must be that class or a subclass for the typed assignment to pass.
     */
    public final JRCircleImageView voteHeaderUserThumb;
    public final TextView voteHeaderUserName;
    public final TextView voteHeaderUserDepartment;
    public final TextView voteHeaderTime;
    public final TextView voteHeaderChannelType;
    public final TextView voteHeaderChannelName;
    public final TextView voteTitle;
    public final TextView voteEndTime;
    /**
     * optionDividerView is typed as plain View, so only View methods such as setVisibility are
     * available through it.
     */
    public final View optionDividerView;
    public final TextView optionType;
    public final TextView voteDescription;
    public final LinearLayout mostVotedLayout;
    public final TextView mostVotedItemTitle;
    /**
     * voteItemLayout has the same id name as the post-vote binding's item container. Each
     * constructor searches only its own root, so the two never mix.
     */
    public final LinearLayout voteItemLayout;
    public final Button startAddItemBtn;
    /**
     * The binding keeps both item view kinds as separate fields, and choosing which one to show is
     * up to the caller.
     */
    public final LinearLayout addItemLayout;
    public final VoteTextItemView addTextItemView;
    public final VoteDateItemView addDateItemView;
    public final LinearLayout participationUserLayout;
    public final TextView participationUserCount;
    public final ImageView participationUserArrow;
    public final LinearLayout finishAddItemBtnLayout;
    /**
     * The cancel and confirm buttons and the vote, re-vote and finish buttons are five separate
     * fields, each found by its own id, so each can take its own click listener.
     */
    public final Button addItemCancelBtn;
    public final Button addItemConfirmBtn;
    public final LinearLayout voteBtnLayout;
    public final Button voteBtn;
    public final Button reVoteBtn;
    public final Button voteFinishBtn;

    private ActivityVoteDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        scrollView = rootView.findViewById(R.id.scrollView);
        voteMainLayout = rootView.findViewById(R.id.voteMainLayout);
        voteHeaderUserThumb = rootView.findViewById(R.id.voteHeaderUserThumb);
        voteHeaderUserName = rootView.findViewById(R.id.voteHeaderUserName);
        voteHeaderUserDepartment = rootView.findViewById(R.id.voteHeaderUserDepartment);
        voteHeaderTime = rootView.findViewById(R.id.voteHeaderTime);
        voteHeaderChannelType = rootView.findViewById(R.id.voteHeaderChannelType);
        voteHeaderChannelName = rootView.findViewById(R.id.voteHeaderChannelName);
        voteTitle = rootView.findViewById(R.id.voteTitle);
        voteEndTime = rootView.findViewById(R.id.voteEndTime);
        optionDividerView = rootView.findViewById(R.id.optionDividerView);
        optionType = rootView.findViewById(R.id.optionType);
        voteDescription = rootView.findViewById(R.id.voteDescription);
        mostVotedLayout = rootView.findViewById(R.id.mostVotedLayout);
        mostVotedItemTitle = rootView.findViewById(R.id.mostVotedItemTitle);
        voteItemLayout = rootView.findViewById(R.id.voteItemLayout);
        startAddItemBtn = rootView.findViewById(R.id.startAddItemBtn);
        addItemLayout = rootView.findViewById(R.id.addItemLayout);
        addTextItemView = rootView.findViewById(R.id.addTextItemView);
        addDateItemView = rootView.findViewById(R.id.addDateItemView);
        participationUserLayout = rootView.findViewById(R.id.participationUserLayout);
        participationUserCount = rootView.findViewById(R.id.participationUserCount);
        participationUserArrow = rootView.findViewById(R.id.participationUserArrow);
        finishAddItemBtnLayout = rootView.findViewById(R.id.finishAddItemBtnLayout);
        addItemCancelBtn = rootView.findViewById(R.id.addItemCancelBtn);
        addItemConfirmBtn = rootView.findViewById(R.id.addItemConfirmBtn);
        voteBtnLayout = rootView.findViewById(R.id.voteBtnLayout);
        voteBtn = rootView.findViewById(R.id.voteBtn);
        reVoteBtn = rootView.findViewById(R.id.reVoteBtn);
        voteFinishBtn = rootView.findViewById(R.id.voteFinishBtn);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVoteDetailBinding inflate(LayoutInflater inflater) {
        // The cast requires a LinearLayout root. With no parent given, the root's own layout_
        // attributes are not applied until it is attached.
        return new ActivityVoteDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_vote_detail, null, false));
    }
}
