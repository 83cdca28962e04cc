/*
 * Binds a tag user row's views to TagUserHolder's fields by id: the profile image as a
 * JRCircleImageView, and the name, position and department lines as TextViews. ButterKnife.bind in
 * the holder finds this class by its name. A missing or wrongly typed view fails with the quoted
 * field name, and unbind does nothing.
 */
package com.peltavex.teamup.ui.post.tag;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;


public class TagUserRecyclerAdapter$TagUserHolder_ViewBinding implements Unbinder
{
	public TagUserRecyclerAdapter$TagUserHolder_ViewBinding (TagUserRecyclerAdapter.TagUserHolder target, View source) {
		target.profile = Utils.findRequiredViewAsType(source, R.id.tag_user_image, "field 'profile'", JRCircleImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.tag_user_name, "field 'name'", TextView.class);
		target.position = Utils.findRequiredViewAsType(source, R.id.tag_user_position, "field 'position'", TextView.class);
		target.departmentAndMember = Utils.findRequiredViewAsType(source, R.id.tag_department_and_member, "field 'departmentAndMember'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
