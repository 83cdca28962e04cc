/*
 * Wires the views of one grid file item into a LocalFileGridViewHolder by id with ButterKnife's
 * lookup helpers. The constructor does all the work, and unbind leaves the fields as they were
 * set.
 */
package com.peltavex.teamup.ui.explorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class LocalFileGridViewHolder_ViewBinding implements Unbinder {
  /**
   * Every lookup is required: findRequiredViewAsType throws if an id is absent from source or its
   * view is not of the given class, and names the field in the message.
   */
  public LocalFileGridViewHolder_ViewBinding(LocalFileGridViewHolder target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.file_grid_item_container, "field \'container\'", LinearLayout.class        );
    target.image     = Utils.findRequiredViewAsType(source, R.id.file_grid_item_thumbnail_image_view, "field \'image\'", ImageView.class    );
    target.title     = Utils.findRequiredViewAsType(source, R.id.file_grid_item_file_name_text_view, "field \'title\'", TextView.class     );
    target.check     = Utils.findRequiredViewAsType(source, R.id.file_grid_item_check_box, "field \'check\'", ImageView.class            );
    // The overlay view is looked up but not kept on the holder.
    ImageView overlayImageView = Utils.findRequiredViewAsType(source, R.id.file_grid_item_icon_video_overlay, "field \'overlayImageView\'", ImageView.class);
    target.iconImageView    = Utils.findRequiredViewAsType(source, R.id.file_grid_item_icon_image_view, "field \'iconImageView\'", ImageView.class  );
  }

  @Override
  public void unbind() {
  }
}
