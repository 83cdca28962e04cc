/*
 * Holds the root layout, a title text and a list view for one screen, and returns the root layout
 * through getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    /**
     * super_scroll_note is stored as titleText and list as recyclerView.
     */
    public ListScreenBinding(ConstraintLayout rootLayout, TextView super_scroll_note, RecyclerView list) {
        this.rootLayout = rootLayout;
        this.titleText = super_scroll_note;
        this.recyclerView = list;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
