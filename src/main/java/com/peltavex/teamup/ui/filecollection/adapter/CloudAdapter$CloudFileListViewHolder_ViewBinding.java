/*
 * Wires the list item holder to its layout by finding each view by id in the inflated item and
 * assigning it to the holder. A lookup throws, with the quoted field name in the message, when a
 * view is missing or has another class; unbind clears nothing.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class CloudAdapter$CloudFileListViewHolder_ViewBinding implements Unbinder {
  public CloudAdapter$CloudFileListViewHolder_ViewBinding(CloudAdapter.CloudFileListViewHolder holder, View source) {
    // selected gets no type check and stays a plain View; the holder only shows or hides it as the
    // selection highlight.
    holder.selected = Utils.findRequiredView(source, R.id.file_item_selected_bg, "field 'selected'");
    holder.iconImageView = Utils.findRequiredViewAsType(source, R.id.file_item_icon_image_view, "field 'iconImageView'", ImageView.class);
    holder.overlayImageView = Utils.findRequiredViewAsType(source, R.id.file_item_icon_video_overlay, "field 'overlayImageView'", ImageView.class);
    holder.fileNameTextView = Utils.findRequiredViewAsType(source, R.id.file_item_file_name_text_view, "field 'fileNameTextView'", TextView.class);
    holder.informationContainer = Utils.findRequiredViewAsType(source, R.id.file_item_information_container, "field 'informationContainer'", TableLayout.class);
    holder.timeTextView = Utils.findRequiredViewAsType(source, R.id.file_item_time_text_view, "field 'timeTextView'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.file_item_size_text_view, "field 'sizeTextView'", TextView.class);
    // As in the grid binding, the check box is an ImageView that is switched between two
    // drawables.
    holder.checkBox = Utils.findRequiredViewAsType(source, R.id.file_item_check_box, "field 'checkBox'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
