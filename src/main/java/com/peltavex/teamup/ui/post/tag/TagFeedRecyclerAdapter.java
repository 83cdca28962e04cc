/*
 * RecyclerView adapter that lists feeds matching a tag search. Callers assign items and keyword.
 * Each bound row shows the feed number with a leading "#", the author, the department and the
 * content, and a tap passes the row's ListItem to the listener. items starts as an empty list, so
 * the adapter reports zero rows until data is assigned.
 */
package com.peltavex.teamup.ui.post.tag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;

import java.util.Collections;
import java.util.List;

import unnamed.ListItem;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class TagFeedRecyclerAdapter extends RecyclerView.Adapter
{
	public Context context;
	public String   keyword;

	public List<ListItem> items;
	public FeedActivity.TagFeedSelectListener listener;

	public TagFeedRecyclerAdapter (Context context, FeedActivity.TagFeedSelectListener listener)
	{
		this.context = context;
		this.listener = listener;
		items = Collections.emptyList();
	}

	@Override
	public int getItemCount ()
	{
		return items.size ();
	}

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position)
	{
		// The cast holds only because onCreateViewHolder creates every holder as a TagFeedHolder.
		final TagFeedHolder vh = (TagFeedHolder) viewHolder;
		final ListItem item = items.get (position);
		String number = StringUtils.concat ("#", item.feed.number);
		// The keyword gets the same "#" prefix as the number. For keyword "12" and feed number
		// 123, the text "#123" goes to ViewUtils.highlight with "#12" as the term. An empty or
		// null keyword shows the plain text.
		vh.feedNumber.setText (!TextUtils.isEmpty (keyword) ? ViewUtils.highlight (context, number, "#" + keyword) : number);
		vh.userName.setText (item.userName);
		vh.department.setText (item.department);
		vh.content.setText (item.feed.content);

		vh.itemView.setOnClickListener (v -> listener.onTagFeedSelected (item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		View view = StringUtils.inflate (parent, R.layout.tag_feed_item_layout, parent, false);
		return new TagFeedHolder (view);
	}

	public static class TagFeedHolder extends RecyclerView.ViewHolder
	{
		@BindView (R.id.tag_feed_item_number)
		public TextView feedNumber;

		@BindView (R.id.tag_feed_item_name)
		public TextView userName;

		@BindView (R.id.tag_feed_item_groupname)
		public TextView department;

		@BindView (R.id.tag_feed_item_content)
		public TextView content;

		public TagFeedHolder (View itemView)
		{
			super (itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
