/*
 * Wraps a view passed to bind instead of inflating one, and finds its notiCount text view by id.
 * The binding holds no other state, and getRoot() returns the view that was passed in.
 */
package com.peltavex.teamup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of notification_icon_view.xml (what view binding generates for that layout). */
public final class NotificationIconViewBinding implements ViewBinding {
    public final View rootView;
    public final TextView notiCount;

    private NotificationIconViewBinding(View rootView) {
        this.rootView = rootView;
        notiCount = rootView.findViewById(R.id.notiCount);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NotificationIconViewBinding bind(View rootView) {
        return new NotificationIconViewBinding(rootView);
    }
}
