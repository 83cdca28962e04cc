/*
 * Fills the five view fields of a LocalFileLinearViewHolder from one list item layout, matching
 * each field to its view id. unbind does nothing, so the fields keep their views.
 */
package com.peltavex.teamup.ui.explorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class LocalFileLinearViewHolder_ViewBinding implements Unbinder {
  /**
   * A missing id, or a view of another class, makes the lookup throw, so the layout must hold all
   * five views.
   */
  public LocalFileLinearViewHolder_ViewBinding(LocalFileLinearViewHolder target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.file_explorer_item_container, "field \'container\'", LinearLayout.class        );
    target.image     = Utils.findRequiredViewAsType(source, R.id.file_explorer_item_imageView, "field \'image\'", ImageView.class              );
    target.title     = Utils.findRequiredViewAsType(source, R.id.file_explorer_item_textView, "field \'title\'", TextView.class               );
    target.check     = Utils.findRequiredViewAsType(source, R.id.file_explorer_item_check, "field \'check\'", ImageView.class                );
    target.info      = Utils.findRequiredViewAsType(source, R.id.file_explorer_item_info, "field \'info\'", TextView.class                 );
  }

  @Override
  public void unbind() {
  }
}
