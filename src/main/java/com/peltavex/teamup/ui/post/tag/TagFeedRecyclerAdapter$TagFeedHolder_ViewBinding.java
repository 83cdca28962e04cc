/*
 * Binds the four TextViews of a tag feed row to TagFeedHolder's fields by view id;
 * ButterKnife.bind in the holder finds this class by its name. Each lookup fails with the quoted
 * field name if the view is missing or is not a TextView, and unbind does nothing.
 */
package com.peltavex.teamup.ui.post.tag;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class TagFeedRecyclerAdapter$TagFeedHolder_ViewBinding implements Unbinder
{
	public TagFeedRecyclerAdapter$TagFeedHolder_ViewBinding (TagFeedRecyclerAdapter.TagFeedHolder target, View source) {
		target.feedNumber = Utils.findRequiredViewAsType(source, R.id.tag_feed_item_number, "field 'feedNumber'", TextView.class);
		target.userName = Utils.findRequiredViewAsType(source, R.id.tag_feed_item_name, "field 'userName'", TextView.class);
		target.department = Utils.findRequiredViewAsType(source, R.id.tag_feed_item_groupname, "field 'department'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.tag_feed_item_content, "field 'content'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
