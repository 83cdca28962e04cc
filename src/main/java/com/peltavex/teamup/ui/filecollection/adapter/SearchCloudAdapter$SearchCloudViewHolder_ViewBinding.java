/*
 * Attaches the seven views of one file row to a SearchCloudViewHolder's public fields, finding
 * each one by its resource id inside the given row view.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class SearchCloudAdapter$SearchCloudViewHolder_ViewBinding implements Unbinder {
  public SearchCloudAdapter$SearchCloudViewHolder_ViewBinding(SearchCloudAdapter.SearchCloudViewHolder target,
      View source) {
    // Each lookup is required: if the layout lacks the id, ButterKnife's Utils throws, and the
    // quoted field description goes into that error message.
    target.selected = Utils.findRequiredView(source, R.id.file_item_selected_bg, "field 'selected'");
    // The AsType variants also cast the found view to the given class, so each id's widget in the
    // layout must be of that type.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.file_item_icon_image_view, "field 'iconImageView'", ImageView.class);
    target.overlayImageView = Utils.findRequiredViewAsType(source, R.id.file_item_icon_video_overlay, "field 'overlayImageView'", ImageView.class);
    target.fileNameTextView = Utils.findRequiredViewAsType(source, R.id.file_item_file_name_text_view, "field 'fileNameTextView'", TextView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.file_item_username_text_view, "field 'userNameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.file_item_time_text_view, "field 'timeTextView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.file_item_check_box, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
  }

}
