/*
 * Holds the views of a notification-list screen: the root layout, toolbar, result list and
 * empty-state text; getRoot returns the root layout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class NotiListBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView resultList;

    public final Toolbar toolbar;
    public final TextView emptyText;

    /**
     * The argument order (root, empty text, list, toolbar) differs from the field order, so
     * callers must follow this signature.
     */
    public NotiListBinding(ConstraintLayout root
            , TextView emptyText
            , RecyclerView resultList
            , Toolbar toolbar
    ) {
        this.root = root;
        this.emptyText = emptyText;

        this.toolbar = toolbar;
        this.resultList = resultList;

    }

    @Override
    public View getRoot() {
        return root;
    }

}
