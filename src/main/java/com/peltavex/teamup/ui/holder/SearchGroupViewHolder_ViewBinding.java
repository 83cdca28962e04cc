/*
 * Fills SearchGroupViewHolder's foldImageView and titleTextView from the given root view by id.
 * Each goes through ButterKnife's Utils.findRequiredViewAsType, which throws an
 * IllegalStateException quoting the field text if a view is absent or of another type.
 */
package com.peltavex.teamup.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class SearchGroupViewHolder_ViewBinding implements Unbinder {
    public SearchGroupViewHolder_ViewBinding(SearchGroupViewHolder target, View source) {

        target.foldImageView = Utils.findRequiredViewAsType(source, R.id.search_team_group_item_fold_image_view, "field \'foldImageView\'", ImageView.class);

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.search_team_group_item_title_text_view, "field \'titleTextView\'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
