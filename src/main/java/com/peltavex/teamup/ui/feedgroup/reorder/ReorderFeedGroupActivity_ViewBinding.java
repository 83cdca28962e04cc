/*
 * Binds the two views that ReorderFeedGroupActivity marks with BindView, looking each one up by ID
 * in the given root view.
 */
package com.peltavex.teamup.ui.feedgroup.reorder;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.DynamicListView;
import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class ReorderFeedGroupActivity_ViewBinding implements Unbinder {
  public ReorderFeedGroupActivity_ViewBinding(ReorderFeedGroupActivity target, View source) {
    // The lookup fails if the ID is missing or the view has another type, so the layout must
    // contain both views.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vGroupListview = Utils.findRequiredViewAsType(source, R.id.reorder_favorite_groups_listview, "field 'vGroupListview'", DynamicListView.class);
  }

  @Override
  public void unbind() {
  }
}
