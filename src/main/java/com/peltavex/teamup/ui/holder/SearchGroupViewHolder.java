/*
 * View holder for a search group row that exposes its fold icon and title views, both filled from
 * the row view passed to the constructor.
 */
package com.peltavex.teamup.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;


public class SearchGroupViewHolder extends BaseViewHolder {

    @BindView(R.id.search_team_group_item_fold_image_view)
    public ImageView foldImageView;
    @BindView(R.id.search_team_group_item_title_text_view)
    public TextView  titleTextView;

    public SearchGroupViewHolder(final Context context, final View parent) {
        super(context, parent);
        // Binding runs after super and uses parent as the lookup root, so both fields are set once
        // construction returns.
        ButterKnife.bind(this, parent);
    }
}
