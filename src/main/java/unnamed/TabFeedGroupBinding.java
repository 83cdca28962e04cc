/*
 * Wraps an already inflated tab view: bind stores the root and looks up the title and new badge
 * once, so later reads cost no lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of tab_feed_group.xml, the custom view of a feed group tab. */
public final class TabFeedGroupBinding implements ViewBinding {
    public final View rootView;
    public final TextView tabTitle;
    public final View tabNewBadge;

    private TabFeedGroupBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null when the bound view lacks these ids, so these fields are null
        // for any view not built from this layout.
        tabTitle = rootView.findViewById(R.id.tab_title);
        tabNewBadge = rootView.findViewById(R.id.tab_new_badge);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static TabFeedGroupBinding bind(View rootView) {
        return new TabFeedGroupBinding(rootView);
    }
}
