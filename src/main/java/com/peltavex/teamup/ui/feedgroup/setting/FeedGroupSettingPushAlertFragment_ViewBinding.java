/*
 * Binds resources rather than views into a FeedGroupSettingPushAlertFragment: the constructor
 * takes the context of the given view, resolves the _A5A5A5 colour through ContextCompat and the
 * on and off radio drawables, and writes them straight into the fragment's fields.
 */
package com.peltavex.teamup.ui.feedgroup.setting;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import androidx.core.content.ContextCompat;

public class FeedGroupSettingPushAlertFragment_ViewBinding implements Unbinder
{
    @Deprecated
    public FeedGroupSettingPushAlertFragment_ViewBinding( FeedGroupSettingPushAlertFragment fragment, View view )
    {
        Context context = view.getContext();

        fragment.A5A5A5 = ContextCompat.getColor( context, R.color._A5A5A5 );

        fragment.radioOn  = context.getDrawable(R.drawable.setting_radio_on);
        fragment.radioOff = context.getDrawable(R.drawable.setting_radio_off);
    }

    // Only resources are bound, so there is nothing to release.
    @Override
    public void unbind()
    {
    }
}
