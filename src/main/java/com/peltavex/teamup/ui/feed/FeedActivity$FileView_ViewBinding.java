/*
 * Binds a file row view to FeedActivity.FileView. It looks up the icon, name, size and more views
 * by id and stores them on the target's fields. It wires the more button to onClickMore and the
 * whole row to onClickFeedFile through debounced click listeners.
 */
package com.peltavex.teamup.ui.feed;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.DebouncingOnClickListener;

public class FeedActivity$FileView_ViewBinding implements Unbinder {
    public FeedActivity$FileView_ViewBinding(final FeedActivity.FileView target, View source) {
        target.icon = (ImageView) Utils.findRequiredViewAsType(source, R.id.timeline_detail_file_item_fileImageView, "field 'icon'", ImageView.class);
        target.name = (TextView) Utils.findRequiredViewAsType(source, R.id.timeline_detail_file_item_fileNameView, "field 'name'", TextView.class);
        target.size = (TextView) Utils.findRequiredViewAsType(source, R.id.timeline_detail_file_item_fileSizeView, "field 'size'", TextView.class);
        // The more view is fetched once and serves as both the stored field and the click source.
        // A missing id makes the lookup throw, with the description string in the message.
        View view = Utils.findRequiredView(source, R.id.timeline_detail_file_item_more, "field 'more' and method 'onClickMore'");
        target.more = (ImageView) Utils.castView(view, R.id.timeline_detail_file_item_more, "field 'more'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
            }
        });
        Utils.findRequiredView(source, R.id.timeline_detail_file_item_layout, "method 'onClickFeedFile'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedFile();
            }
        });
    }

    /**
     * Clears nothing, so the fields and listeners stay in place after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
