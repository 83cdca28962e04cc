/*
 * RecyclerView adapter that lists users found by a tag search. Each row loads the user's profile
 * image or a default thumbnail, shows the name with the keyword highlighted, shows the memo, and
 * shows a line combining title and membership. A tap passes the TagUserInfo to the listener. items
 * starts empty, so no rows show until a caller assigns a list.
 */
package com.peltavex.teamup.ui.post.tag;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.TagUserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;

import java.util.Collections;
import java.util.List;

import unnamed.StringUtils;
import unnamed.TeamUpUtils;
import unnamed.ViewUtils;

public class TagUserRecyclerAdapter extends RecyclerView.Adapter
{
	public Context context;
	public String   keyword;

	public List<TagUserInfo> items;
	public FeedActivity.TagUserSelectListener listener;

	public TagUserRecyclerAdapter (Context context, FeedActivity.TagUserSelectListener listener)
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
		final TagUserHolder vh = (TagUserHolder) viewHolder;
		final TagUserInfo item = items.get (position);

		// An empty or null profile loads an empty URL with the default thumbnail; otherwise the
		// URL is first passed through resizeImageUrl with 400.
		if (TextUtils.isEmpty (item.profile)) {
			vh.profile.loadImage ("", R.drawable.colleague_thumb_default);
		} else {
			vh.profile.loadImage (TeamUpUtils.resizeImageUrl (item.profile, 400),
								  R.drawable.colleague_thumb_default);
		}

		vh.name.setText (TextUtils.isEmpty (keyword) ? item.name :
												 ViewUtils.highlight (context, item.name, keyword));

		vh.position.setText (item.memo);

		Resources res = context.getResources ();
		// Only joined == 1 counts as a member; 0 or any other value shows the not-member text.
		String member = res.getString (item.joined == 1 ? R.string.member : R.string.not_member);
		// With title "Design", the tag_team_and_member pattern receives "Design" and the member
		// text; an empty or null title shows the member text alone.
		vh.departmentAndMember.setText (!TextUtils.isEmpty (item.title) ?
			String.format (res.getString (R.string.tag_team_and_member), item.title, member) : member);
		vh.itemView.setOnClickListener (v -> listener.onTagUserSelected (item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		View view = StringUtils.inflate (parent, R.layout.tag_user_item_layout,
								   parent, false);
		return new TagUserHolder (view);
	}

	public static class TagUserHolder extends RecyclerView.ViewHolder
	{
		@BindView (R.id.tag_user_image)
		public JRCircleImageView profile;

		@BindView (R.id.tag_user_name)
		public TextView name;

		@BindView (R.id.tag_user_position)
		public TextView position;

		@BindView (R.id.tag_department_and_member)
		public TextView departmentAndMember;

		public TagUserHolder (View itemView)
		{
			super (itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
