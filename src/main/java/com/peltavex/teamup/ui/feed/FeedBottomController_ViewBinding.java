/*
 * Assigns FeedBottomController's bottom panel and reply editor from a source view, failing if
 * either ID is absent or if the editor is not a BackListenableEditText. It then loads two rotation
 * animations and reads the minimum keyboard height dimension from the source view's context.
 */
package com.peltavex.teamup.ui.feed;

import butterknife.internal.Utils;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.widget.BackListenableEditText;


public class FeedBottomController_ViewBinding implements Unbinder {

    public FeedBottomController_ViewBinding(FeedBottomController target, View source) {
        target.bottomLayout = Utils.findRequiredView(source, R.id.attach_container_layout, "field 'bottomLayout'");
        target.sendEdit = Utils.findRequiredViewAsType(source, R.id.feed_reply_insert_edt, "field 'sendEdit'", BackListenableEditText.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise_45);
        AnimationUtils.loadAnimation(context, R.anim.rotate_counter_clockwise_45);
        res.getDimensionPixelSize(R.dimen.min_keyboard_height);
    }

    /**
     * This binding object stores no fields, so there is nothing to release here.
     */
    @Override
    public void unbind() {
    }
}
