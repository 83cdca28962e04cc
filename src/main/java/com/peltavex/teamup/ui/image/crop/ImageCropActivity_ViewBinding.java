/*
 * Fills ImageCropActivity.vToolbar with the Toolbar found by R.id.toolbar when constructed, and
 * ButterKnife's utility throws if that view is missing or has another type.
 */
package com.peltavex.teamup.ui.image.crop;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class ImageCropActivity_ViewBinding implements Unbinder {
    public ImageCropActivity_ViewBinding(ImageCropActivity activity, View view) {
        activity.vToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
