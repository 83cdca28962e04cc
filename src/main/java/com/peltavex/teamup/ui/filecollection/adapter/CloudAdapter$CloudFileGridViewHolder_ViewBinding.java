package com.peltavex.teamup.ui.filecollection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import unnamed.ViewBindingUtils;

public class CloudAdapter$CloudFileGridViewHolder_ViewBinding implements Unbinder {
  public CloudAdapter$CloudFileGridViewHolder_ViewBinding(CloudAdapter.CloudFileGridViewHolder holder, View source) {
    holder.container = ViewBindingUtils.findRequiredViewAsType(source, R.id.file_grid_item_container, "field 'container'", LinearLayout.class);
    holder.thumbnailImageView = ViewBindingUtils.findRequiredViewAsType(source, R.id.file_grid_item_thumbnail_image_view, "field 'thumbnailImageView'", ImageView.class);
    holder.overlayImageView = ViewBindingUtils.findRequiredViewAsType(source, R.id.file_grid_item_icon_video_overlay, "field 'overlayImageView'", ImageView.class);
    holder.fileNameTextView = ViewBindingUtils.findRequiredViewAsType(source, R.id.file_grid_item_file_name_text_view, "field 'fileNameTextView'", TextView.class);
    holder.iconImageView = ViewBindingUtils.findRequiredViewAsType(source, R.id.file_grid_item_icon_image_view, "field 'iconImageView'", ImageView.class);
    holder.checkBox = ViewBindingUtils.findRequiredViewAsType(source, R.id.file_grid_item_check_box, "field 'checkBox'", ImageView.class);
  }
}
