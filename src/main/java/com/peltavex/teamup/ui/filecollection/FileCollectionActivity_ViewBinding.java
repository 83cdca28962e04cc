/*
 * Binds FileCollectionActivity's views into its fields and routes each button click to the
 * presenter or to the activity. The layout holds several bottom menus, for team files, cloud,
 * stash, trash and a more sheet. Nearly all their buttons call presenter.onClickBottomMenu with
 * the clicked view, so the presenter tells actions apart by that view alone. The more buttons and
 * the two outside areas call the activity's own onClickMore, onClickMenuOutside and
 * onClickBottomSheetOutside, and the group selector calls presenter.onClickGroupSelect. Every
 * lookup is required, so a layout missing any of these ids fails binding.
 */
package com.peltavex.teamup.ui.filecollection;

import butterknife.internal.DebouncingOnClickListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.customview.AutoFitListGridRecyclerView;

import butterknife.internal.Utils;

public class FileCollectionActivity_ViewBinding implements Unbinder {
  public FileCollectionActivity_ViewBinding(FileCollectionActivity target, View source) {
    // One local is reused for every view that needs a listener, so each setOnClickListener must
    // come right after its own lookup, before the next lookup replaces the reference.
    View view;
    // Each findRequiredViewAsType finds the view and checks its class, throwing if the id is
    // missing or the view has another type; itemList must be an AutoFitListGridRecyclerView, not
    // just any RecyclerView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.history_progress, "field 'progressBar'", ProgressBar.class);
    target.itemList = Utils.findRequiredViewAsType(source, R.id.history_item_list_view, "field 'itemList'", AutoFitListGridRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.history_item_list_empty, "field 'emptyView'", TextView.class);
    // The group selector row is stored as typeSelectMenu, and a tap on it goes straight to the
    // presenter rather than to the activity.
    view = Utils.findRequiredView(source, R.id.history_group_select, "field 'typeSelectMenu' and method 'onClickGroupSelect'");
    target.typeSelectMenu = Utils.castView(view, R.id.history_group_select, "field 'typeSelectMenu'", LinearLayout.class);
    // Every listener here is ButterKnife's debouncing listener, which drops rapid repeated clicks
    // before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickGroupSelect();
      }
    });
    // groupLabel, groupArrow, menuContainer and menuList are bound as fields only, with no
    // listener attached.
    target.groupLabel = Utils.findRequiredViewAsType(source, R.id.history_group_label, "field 'groupLabel'", TextView.class);
    target.groupArrow = Utils.findRequiredViewAsType(source, R.id.history_group_arrow, "field 'groupArrow'", ImageView.class);
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.history_menu_container, "field 'menuContainer'", RelativeLayout.class);
    target.menuList = Utils.findRequiredViewAsType(source, R.id.history_menu_list, "field 'menuList'", RecyclerView.class);
    // refreshLayout gets no listener in this binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.history_item_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Team file menu: the container is kept in teamFileBottomMenu, and its open, download and
    // save-to-cloud buttons all report to onClickBottomMenu.
    target.teamFileBottomMenu = Utils.findRequiredViewAsType(source, R.id.teamfile_bottom_container, "field 'teamFileBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.teamfile_bottom_open, "field 'teamfileOpenMenu' and method 'onClickBottomMenu'");
    target.teamfileOpenMenu = Utils.castView(view, R.id.teamfile_bottom_open, "field 'teamfileOpenMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // The team file more button calls the activity's onClickMore, the same handler used by the
    // stash and cloud more buttons.
    view = Utils.findRequiredView(source, R.id.teamfile_bottom_more, "field 'teamfileMoreButton' and method 'onClickMore'");
    Utils.castView(view, R.id.teamfile_bottom_more, "field 'teamfileMoreButton'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // Cloud menu: download, share, delete and send each pass their own view to onClickBottomMenu,
    // so their ids are what the presenter must match.
    target.cloudBottomMenu = Utils.findRequiredViewAsType(source, R.id.cloud_bottom_container, "field 'cloudBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cloud_bottom_download, "field 'cloudDownloadMenu' and method 'onClickBottomMenu'");
    target.cloudDownloadMenu = Utils.castView(view, R.id.cloud_bottom_download, "field 'cloudDownloadMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_share, "field 'cloudShareMenu' and method 'onClickBottomMenu'");
    target.cloudShareMenu = Utils.castView(view, R.id.cloud_bottom_share, "field 'cloudShareMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_delete, "field 'cloudDeleteMenu' and method 'onClickBottomMenu'");
    target.cloudDeleteMenu = Utils.castView(view, R.id.cloud_bottom_delete, "field 'cloudDeleteMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_send_menu_btn, "field 'cloudBottomSendMenu' and method 'onClickBottomMenu'");
    target.cloudBottomSendMenu = Utils.castView(view, R.id.cloud_bottom_send_menu_btn, "field 'cloudBottomSendMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // Stash menu: download, delete and open go to the presenter, while its more button goes to the
    // activity and is also kept in stashMoreButton.
    target.stashBottomMenu = Utils.findRequiredViewAsType(source, R.id.stash_bottom_container, "field 'stashBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.stash_bottom_download, "field 'stashDownloadMenu' and method 'onClickBottomMenu'");
    target.stashDownloadMenu = Utils.castView(view, R.id.stash_bottom_download, "field 'stashDownloadMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stash_bottom_delete, "field 'stashDeleteMenu' and method 'onClickBottomMenu'");
    Utils.castView(view, R.id.stash_bottom_delete, "field 'stashDeleteMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stash_bottom_more, "field 'stashMoreButton' and method 'onClickMore'");
    target.stashMoreButton = Utils.castView(view, R.id.stash_bottom_more, "field 'stashMoreButton'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.stash_bottom_open, "field 'stashBottomOpen' and method 'onClickBottomMenu'");
    target.stashBottomOpen = Utils.castView(view, R.id.stash_bottom_open, "field 'stashBottomOpen'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // The trash container is a RelativeLayout, unlike the LinearLayout containers of the other
    // menus; its restore and delete buttons are bound near the end with a listener only.
    target.trashBottomMenu = Utils.findRequiredViewAsType(source, R.id.trash_bottom_container, "field 'trashBottomMenu'", RelativeLayout.class);
    // morePopupOutside is kept as a plain View with no cast; tapping it calls
    // onClickBottomSheetOutside on the activity.
    view = Utils.findRequiredView(source, R.id.cloud_more_popup_outside, "field 'morePopupOutside' and method 'onClickBottomSheetOutside'");
    target.morePopupOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomSheetOutside();
      }
    });
    // moreSheet holds the more sheet, whose open, rename, copy, move, move-in and share-external
    // buttons all pass their view to onClickBottomMenu.
    target.moreSheet = Utils.findRequiredViewAsType(source, R.id.cloud_bottom_more_container, "field 'moreSheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_open, "field 'moreOpenMenu' and method 'onClickBottomMenu'");
    target.moreOpenMenu = Utils.castView(view, R.id.cloud_bottom_more_open, "field 'moreOpenMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_rename, "field 'moreRenameMenu' and method 'onClickBottomMenu'");
    target.moreRenameMenu = Utils.castView(view, R.id.cloud_bottom_more_rename, "field 'moreRenameMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.cloud_bottom_more_share, "field 'moreShareMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_copy, "field 'moreCopyMenu' and method 'onClickBottomMenu'");
    target.moreCopyMenu = Utils.castView(view, R.id.cloud_bottom_more_copy, "field 'moreCopyMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_move, "field 'moreMoveMenu' and method 'onClickBottomMenu'");
    target.moreMoveMenu = Utils.castView(view, R.id.cloud_bottom_more_move, "field 'moreMoveMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_movein, "field 'moreMoveInMenu' and method 'onClickBottomMenu'");
    target.moreMoveInMenu = Utils.castView(view, R.id.cloud_bottom_more_movein, "field 'moreMoveInMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_more_share_external, "field 'moreShareExternalMenu' and method 'onClickBottomMenu'");
    target.moreShareExternalMenu = Utils.castView(view, R.id.bottom_more_share_external, "field 'moreShareExternalMenu'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // This button has a teamfile id but is stored as cloudSaveLayout, and it still reports to
    // onClickBottomMenu like the other menu buttons.
    view = Utils.findRequiredView(source, R.id.teamfile_bottom_savecloud, "field 'cloudSaveLayout' and method 'onClickBottomMenu'");
    target.cloudSaveLayout = Utils.castView(view, R.id.teamfile_bottom_savecloud, "field 'cloudSaveLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // This outside area and the buttons after it get a listener but no field, so the activity
    // holds no reference to them.
    view = Utils.findRequiredView(source, R.id.history_menu_outside, "method 'onClickMenuOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuOutside();
      }
    });
    // Team file download belongs to the team file menu but is bound here with a listener only.
    view = Utils.findRequiredView(source, R.id.teamfile_bottom_download, "method 'onClickBottomMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // Trash restore and delete both report to onClickBottomMenu, and the presenter tells them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.trash_bottom_restore, "method 'onClickBottomMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trash_bottom_delete, "method 'onClickBottomMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presenter.onClickBottomMenu(p0);
      }
    });
    // The cloud menu's more button is the third one sharing the activity's onClickMore handler.
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more, "method 'onClickMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

    @Override
    public void unbind() {
    }
}
