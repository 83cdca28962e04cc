package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The feed search results: feed rows as the timeline shows them, with the searched text
 * highlighted in each row's content. Row clicks go to the activity when it listens for them.
 */
public class FeedSearchAdapter extends FeedListAdapter {
    public String query;

    public FeedSearchAdapter(Activity activity, ArrayList<FeedWriterInfo> items, String query) {
        super(activity, items, activity instanceof View.OnClickListener ? (View.OnClickListener) activity : null);
        this.query = query;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!TextUtils.isEmpty(query) && view.getTag() instanceof FeedItemViewHolder) {
            FeedItemViewHolder holder = (FeedItemViewHolder) view.getTag();
            holder.contentText.setText(ViewUtils.highlightKeyword(activity, holder.contentText.getText(), query));
        }
        return view;
    }
}
