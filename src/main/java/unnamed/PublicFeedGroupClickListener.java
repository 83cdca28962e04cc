/*
 * Click listener whose action type, set at construction, picks the sort order pushed to a
 * PublicFeedGroupActivity's view model: 0 sorts by name, 1 by creation and 2 by subscription.
 */
package unnamed;

import android.view.View;

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity;
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel;

public final class PublicFeedGroupClickListener implements View.OnClickListener {
    public final Object host;
    public final int actionType;

    public PublicFeedGroupClickListener(int actionType, Object host) {
        this.actionType = actionType;
        this.host = host;

    }


    @Override
    public final void onClick(View v) {
        // The host must be a PublicFeedGroupActivity; any other action type throws a
        // NullPointerException on click, not at construction.
        switch (actionType) {
            case 0:
                ((PublicFeedGroupActivity) host).getViewModel().setSortType(PublicFeedGroupViewModel.SortType.NAME);
                break;
            case 1:
                ((PublicFeedGroupActivity) host).getViewModel().setSortType(PublicFeedGroupViewModel.SortType.CREATED);
                break;
            case 2:
                ((PublicFeedGroupActivity) host).getViewModel().setSortType(PublicFeedGroupViewModel.SortType.SUBSCRIBE);
                break;
            default:
                throw null;
        }
    }
}
