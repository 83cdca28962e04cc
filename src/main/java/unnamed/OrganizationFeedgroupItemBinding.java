/*
 * Holds the views of a feed group row, each found once by id under its FrameLayout root. An
 * adapter can then fill the row through public fields instead of repeated lookups. inflate makes
 * the row from its layout and passes the root to the private constructor, which is the only place
 * these fields are set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;

/** The views of organization_feedgroup_item.xml (a feed group row with a front and a back side). */
public final class OrganizationFeedgroupItemBinding implements ViewBinding {
    /**
     * The row's outermost view, which getRoot returns. Every other field below is looked up inside
     * it.
     */
    public final FrameLayout rootView;
    /**
     * The row's two sides. This binding sets no visibility on either, so which side shows is up to
     * the code that fills the row.
     */
    public final LinearLayout organizationFeedgroupFrontLayout;
    public final LinearLayout organizationFeedgroupBackLayout;
    public final View organizationFeedgroupDivider;
    public final FrameLayout organizationFeedgroupImageContainer;
    public final JRCircleImageView organizationFeedgroupImage;
    public final TextView organizationFeedgroupName;
    public final TextView organizationFeedgroupTeam;
    public final View organizationFeedgroupNewBadge;
    /**
     * The alert container and the three TextViews that sit with it, for feeds, replies and
     * watches.
     */
    public final LinearLayout organizationFeedgroupItemAlertContainer;
    public final TextView organizationFeedgroupItemAlertFeedValue;
    public final TextView organizationFeedgroupItemAlertReplyValue;
    public final TextView organizationFeedgroupItemAlertWatchValue;
    public final ImageView organizationFeedgroupFavoriteIcon;
    public final TextView organizationFeedgroupFavoriteValue;
    public final TextView organizationFeedgroupUndo;

    /**
     * Each lookup searches the whole tree under rootView. An id missing from the layout leaves
     * that field null rather than failing here.
     */
    private OrganizationFeedgroupItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        organizationFeedgroupFrontLayout = rootView.findViewById(R.id.organization_feedgroup_front_layout);
        organizationFeedgroupBackLayout = rootView.findViewById(R.id.organization_feedgroup_back_layout);
        organizationFeedgroupDivider = rootView.findViewById(R.id.organization_feedgroup_divider);
        organizationFeedgroupImageContainer = rootView.findViewById(R.id.organization_feedgroup_image_container);
        organizationFeedgroupImage = rootView.findViewById(R.id.organization_feedgroup_image);
        organizationFeedgroupName = rootView.findViewById(R.id.organization_feedgroup_name);
        organizationFeedgroupTeam = rootView.findViewById(R.id.organization_feedgroup_team);
        organizationFeedgroupNewBadge = rootView.findViewById(R.id.organization_feedgroup_new_badge);
        organizationFeedgroupItemAlertContainer = rootView.findViewById(R.id.organization_feedgroup_item_alert_container);
        organizationFeedgroupItemAlertFeedValue = rootView.findViewById(R.id.organization_feedgroup_item_alert_feed_value);
        organizationFeedgroupItemAlertReplyValue = rootView.findViewById(R.id.organization_feedgroup_item_alert_reply_value);
        organizationFeedgroupItemAlertWatchValue = rootView.findViewById(R.id.organization_feedgroup_item_alert_watch_value);
        organizationFeedgroupFavoriteIcon = rootView.findViewById(R.id.organization_feedgroup_favorite_icon);
        organizationFeedgroupFavoriteValue = rootView.findViewById(R.id.organization_feedgroup_favorite_value);
        organizationFeedgroupUndo = rootView.findViewById(R.id.organization_feedgroup_undo);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OrganizationFeedgroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root to be a FrameLayout. When attachToParent is true,
        // inflate returns parent instead, so parent must then be a FrameLayout as well.
        return new OrganizationFeedgroupItemBinding((FrameLayout) inflater.inflate(R.layout.organization_feedgroup_item, parent, attachToParent));
    }
}
