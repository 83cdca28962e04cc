/*
 * Wires the grid item holder to its layout: the constructor looks up each view by id in the
 * inflated item and stores it in the matching holder field, while unbind leaves the fields as they
 * are. A missing view, or one of the wrong class, makes the lookup throw with the quoted field
 * name in the message.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class CloudAdapter$CloudFileGridViewHolder_ViewBinding implements Unbinder {
  /**
   * source must be the inflated grid item. The check box is an ImageView whose image the holder
   * swaps between checked and unchecked drawables.
   */
  public CloudAdapter$CloudFileGridViewHolder_ViewBinding(CloudAdapter.CloudFileGridViewHolder holder, View source) {
    holder.container = Utils.findRequiredViewAsType(source, R.id.file_grid_item_container, "field 'container'", LinearLayout.class);
    holder.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.file_grid_item_thumbnail_image_view, "field 'thumbnailImageView'", ImageView.class);
    holder.overlayImageView = Utils.findRequiredViewAsType(source, R.id.file_grid_item_icon_video_overlay, "field 'overlayImageView'", ImageView.class);
    holder.fileNameTextView = Utils.findRequiredViewAsType(source, R.id.file_grid_item_file_name_text_view, "field 'fileNameTextView'", TextView.class);
    holder.iconImageView = Utils.findRequiredViewAsType(source, R.id.file_grid_item_icon_image_view, "field 'iconImageView'", ImageView.class);
    holder.checkBox = Utils.findRequiredViewAsType(source, R.id.file_grid_item_check_box, "field 'checkBox'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
