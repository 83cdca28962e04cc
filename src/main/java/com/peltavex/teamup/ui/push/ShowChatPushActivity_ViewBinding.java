/*
 * Fills the popup activity's five view fields by looking each id up under the given root view.
 * findRequiredViewAsType fails with an error naming the field when an id is missing or has the
 * wrong view type. unbind does nothing, so the fields stay set after it.
 */
package com.peltavex.teamup.ui.push;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;


public class ShowChatPushActivity_ViewBinding implements Unbinder {

	public ShowChatPushActivity_ViewBinding(final ShowChatPushActivity target, View view) {
		target.profileImageView = Utils.findRequiredViewAsType(view, R.id.push_popup_profile, "field 'profileImageView'", JRCircleImageView.class);
		target.nameView = Utils.findRequiredViewAsType(view, R.id.push_popup_name, "field 'nameView'", TextView.class);
		target.messageView = Utils.findRequiredViewAsType(view, R.id.push_popup_msg, "field 'messageView'", TextView.class);
		target.cancelButton = Utils.findRequiredViewAsType(view, R.id.push_popup_cancel, "field 'cancelButton'", TextView.class);
		target.okButton = Utils.findRequiredViewAsType(view, R.id.push_popup_ok, "field 'okButton'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
