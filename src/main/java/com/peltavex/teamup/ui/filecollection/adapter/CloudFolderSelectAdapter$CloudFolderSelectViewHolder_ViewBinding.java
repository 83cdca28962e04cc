/*
 * Wires the folder picker row holder to the shared file item layout by finding the icon, name and
 * information views by id and assigning them to the holder. A missing view or a wrong class makes
 * the lookup throw with the quoted field name; unbind clears nothing.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class CloudFolderSelectAdapter$CloudFolderSelectViewHolder_ViewBinding implements Unbinder {
  public CloudFolderSelectAdapter$CloudFolderSelectViewHolder_ViewBinding(CloudFolderSelectAdapter.CloudFolderSelectViewHolder holder,
      View source) {
    holder.iconImageView = Utils.findRequiredViewAsType(source, R.id.file_item_icon_image_view, "field 'iconImageView'", ImageView.class);
    holder.fileNameTextView = Utils.findRequiredViewAsType(source, R.id.file_item_file_name_text_view, "field 'fileNameTextView'", TextView.class);
    holder.informationContainer = Utils.findRequiredViewAsType(source, R.id.file_item_information_container, "field 'informationContainer'", TableLayout.class);
  }

    @Override
    public void unbind() {
    }
}
