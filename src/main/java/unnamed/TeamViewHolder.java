package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peltavex.teamup.rnc.R;

/** A team row (organization_team_item): the team's name, its new-news badge and the arrow into the team. */
public class TeamViewHolder {
    public final TextView nameText;
    public final View badgeView;
    public final View arrowView;

    public TeamViewHolder(View view) {
        nameText = view.findViewById(R.id.organization_team_item_name);
        badgeView = view.findViewById(R.id.organization_team_item_badge);
        arrowView = view.findViewById(R.id.organization_team_item_arrow);
    }
}
