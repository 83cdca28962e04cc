/*
 * Looks up the toolbar, result list and empty-text view in the given root view by id and assigns
 * them to the activity's fields. Each lookup is required, so a missing or wrongly typed view fails
 * during construction. unbind does nothing, so the fields stay set.
 */
package com.peltavex.teamup.ui.search.chat;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class SearchChatActivity_ViewBinding implements Unbinder {
    public SearchChatActivity_ViewBinding(SearchChatActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.chatListView = Utils.findRequiredViewAsType(source, R.id.search_chat_list_view, "field 'chatListView'", ListView.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.search_chat_empty_text_view, "field 'emptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
