/*
 * Looks up the team list view needed by SearchMessageSelectTeamDialog; findRequiredViewAsType
 * throws if the view is missing or is not a ListView, and the result is not stored on the dialog.
 */
package com.peltavex.teamup.ui.search.message;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class SearchMessageSelectTeamDialog_ViewBinding implements Unbinder {
    public SearchMessageSelectTeamDialog_ViewBinding(SearchMessageSelectTeamDialog target, View source) {
        Utils.findRequiredViewAsType(source, R.id.search_select_group_listview, "field 'teamListView'", ListView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
