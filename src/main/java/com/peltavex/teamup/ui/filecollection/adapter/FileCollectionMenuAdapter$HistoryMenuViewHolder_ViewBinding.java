/*
 * Binds the menu row holder's title text and check image by id from the inflated row, throwing
 * with the quoted field name when either is missing or of another class; unbind clears nothing.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class FileCollectionMenuAdapter$HistoryMenuViewHolder_ViewBinding implements Unbinder {
  public FileCollectionMenuAdapter$HistoryMenuViewHolder_ViewBinding(
      FileCollectionMenuAdapter.HistoryMenuViewHolder holder, View source) {
    holder.title = Utils.findRequiredViewAsType(source, R.id.history_menu_title, "field 'title'", TextView.class);
    holder.check = Utils.findRequiredViewAsType(source, R.id.history_menu_check, "field 'check'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
