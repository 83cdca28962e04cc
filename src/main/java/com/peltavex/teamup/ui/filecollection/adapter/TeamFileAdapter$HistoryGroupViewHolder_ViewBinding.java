/*
 * Binds the feed-group holder's cover image and name views by id when ButterKnife.bind runs in
 * BaseViewHolder. The cover must be a JRCircleImageView in the layout, since the lookup casts to
 * that type and throws otherwise.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;


public class TeamFileAdapter$HistoryGroupViewHolder_ViewBinding implements Unbinder {

    public TeamFileAdapter$HistoryGroupViewHolder_ViewBinding(
        TeamFileAdapter.HistoryGroupViewHolder target, View source) {
        target.image = Utils
            .findRequiredViewAsType(source, R.id.feed_group_item_cover_image_view, "field 'image'",
                JRCircleImageView.class);
        target.name = Utils
            .findRequiredViewAsType(source, R.id.feed_group_item_name_text_view, "field 'name'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
