/*
 * Toast subclass whose only constructor passes a null context to Toast.
 */
package com.peltavex.teamup.ui.push;

import android.widget.Toast;

public class ChatToast extends Toast {

	protected ChatToast() {
		super(null);
	}
}
