/*
 * Assigns the four views that ShareRoomFragment needs from its inflated layout.
 */
package com.peltavex.teamup.ui.share;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class ShareRoomFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an exception that names the field if the id is missing from the
     * layout or the view has a different type.
     */
    public ShareRoomFragment_ViewBinding(ShareRoomFragment target, View source) {
        target.emptyLabel = Utils.findRequiredViewAsType(source, R.id.roomlist_empty_label, "field 'emptyLabel'", TextView.class);
        target.roomListView = Utils.findRequiredViewAsType(source, R.id.roomlist_listview, "field 'roomListView'", ListView.class);
        target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingIndicator'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.roomList_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Nothing is released on unbind, so the fragment's view fields keep their references.
     */
    @Override
    public void unbind() {
    }
}
