package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.app.AlertDialog;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;

import java.util.List;

/**
 * The group picker of the feed search: an "all groups" row, then one row per group. A tapped row
 * closes the picker and goes to the listener, by its id, with its group in the view tag.
 */
public class GroupSelectDialog {
    public final Context context;

    public GroupSelectDialog(Context context) {
        this.context = context;
    }

    public void show(List<FeedGroupInfo> groups, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        addRow(dialog, body, R.id.search_select_team_item_container, context.getString(R.string.entire_group_feed), null, listener);
        for (FeedGroupInfo group : groups) {
            addRow(dialog, body, R.id.search_select_group_item_container, group.groupName, group, listener);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(body);
        dialog.setView(scrollView);
        dialog.show();
    }

    private void addRow(AlertDialog dialog, LinearLayout body, int id, CharSequence label, Object tag, View.OnClickListener listener) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setId(id);
        row.setTag(tag);
        row.setText(label);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        body.addView(row);
    }
}
