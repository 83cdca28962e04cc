/*
 * Adapts the given feed group list to rows showing each group's name, reading that list in place
 * rather than a copy, and reports each group's feedGroupId as its row id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;

import java.util.List;

/**
 * Rows of the favourite-order screen: each feed group's name beside a drag handle. The list is
 * shared with the DynamicListView, which reorders it.
 */
public class ReorderGroupAdapter extends BaseAdapter {
    public final Context context;
    public final List<FeedGroupInfo> groups;

    public ReorderGroupAdapter(Context context, List<FeedGroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public FeedGroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return groups.get(position).feedGroupId;
    }

    /**
     * Stable ids let the list view follow a row by its group id while rows move, rather than by
     * its position.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its name text is reset; otherwise the row layout is
        // inflated without attaching, since the adapter view adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.reorder_feed_group_item, parent, false);
        TextView name = view.findViewById(R.id.reorder_feed_group_item_name);
        name.setText(getItem(position).groupName);
        return view;
    }
}
