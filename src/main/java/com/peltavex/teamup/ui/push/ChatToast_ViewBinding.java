package com.peltavex.teamup.ui.push;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class ChatToast_ViewBinding implements Unbinder {

	public ChatToast_ViewBinding(final ChatToast target, View view) {
		// The view is looked up before the throw, so a layout without push_toast_profile fails at
		// this lookup instead.
		ImageView profileImageView = Utils.findRequiredViewAsType(view, R.id.push_toast_profile, "field 'profileImageView'", ImageView.class);
		// ChatToast has no field to receive the view, so binding cannot complete
		throw null;
	}

	@Override
	public void unbind() {
	}
}
