/*
 * Holds the views of a bookmark folder header row, each found once by id under its LinearLayout
 * root. inflate builds the row from its layout and hands the root to the constructor, so callers
 * read the divider, name and drag handle as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of organization_feedgroup_header_item.xml (a bookmark folder row). */
public final class OrganizationFeedgroupHeaderItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View organizationFeedgroupHeaderDivider;
    public final TextView organizationFeedgroupHeaderName;
    public final ImageView organizationFeedgroupHeaderItemDrag;

    /**
     * Reached only from inflate. An id absent from the layout leaves its field null.
     */
    private OrganizationFeedgroupHeaderItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        organizationFeedgroupHeaderDivider = rootView.findViewById(R.id.organization_feedgroup_header_divider);
        organizationFeedgroupHeaderName = rootView.findViewById(R.id.organization_feedgroup_header_name);
        organizationFeedgroupHeaderItemDrag = rootView.findViewById(R.id.organizationFeedgroupHeaderItemDrag);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrganizationFeedgroupHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast relies on the layout's root being a LinearLayout. With attachToParent true,
        // inflate returns parent instead, so parent must then be a LinearLayout too.
        return new OrganizationFeedgroupHeaderItemBinding((LinearLayout) inflater.inflate(R.layout.organization_feedgroup_header_item, parent, attachToParent));
    }
}
