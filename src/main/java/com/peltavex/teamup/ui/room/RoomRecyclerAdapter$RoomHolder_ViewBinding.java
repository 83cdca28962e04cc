/*
 * Binds the room row holder's thirteen view fields by looking each id up under the row's root
 * view. RoomHolder's constructor reaches this class through ButterKnife.bind, which finds it by
 * the holder's class name plus "_ViewBinding", so the name must keep the nested-class "$" form.
 * Each lookup fails with an error naming the field when room_list_cell lacks that id or the view
 * has another type. Because unbind is empty, recycled holders keep their view references for the
 * holder's whole life.
 */
package com.peltavex.teamup.ui.room;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;


public class RoomRecyclerAdapter$RoomHolder_ViewBinding implements Unbinder {

	public RoomRecyclerAdapter$RoomHolder_ViewBinding(final RoomRecyclerAdapter.RoomHolder target, View view) {
		target.frontLayout = Utils.findRequiredViewAsType(view, R.id.roomlist_item_front_layout, "field 'frontLayout'", LinearLayout.class);
		target.imageContainer = Utils.findRequiredViewAsType(view, R.id.roomlist_item_image_container, "field 'imageContainer'", LinearLayout.class);
		target.image = Utils.findRequiredViewAsType(view, R.id.roomlist_item_image, "field 'image'", JRCircleImageView.class);
		target.status = Utils.findRequiredViewAsType(view, R.id.roomlist_item_status, "field 'status'", ImageView.class);
		target.roomname = Utils.findRequiredViewAsType(view, R.id.roomlist_item_roomname, "field 'roomname'", TextView.class);
		target.usercount = Utils.findRequiredViewAsType(view, R.id.roomlist_item_usercount, "field 'usercount'", TextView.class);
		target.alerticon = Utils.findRequiredViewAsType(view, R.id.roomlist_item_alerticon, "field 'alerticon'", ImageView.class);
		target.pinicon = Utils.findRequiredViewAsType(view, R.id.roomlist_item_pinicon, "field 'pinicon'", ImageView.class);
		target.time = Utils.findRequiredViewAsType(view, R.id.roomlist_item_time, "field 'time'", TextView.class);
		target.message = Utils.findRequiredViewAsType(view, R.id.roomlist_item_message, "field 'message'", TextView.class);
		target.alertcount = Utils.findRequiredViewAsType(view, R.id.roomlist_item_alertcount, "field 'alertcount'", TextView.class);
		target.check = Utils.findRequiredViewAsType(view, R.id.roomlist_item_check, "field 'check'", ImageView.class);
		target.meBadge = Utils.findRequiredViewAsType(view, R.id.roomlist_item_me_badge, "field 'meBadge'", ImageView.class);
	}

	@Override
	public void unbind() {
	}
}
