/*
 * Copies the quality popup's radio group and OK button out of the inflated popup view into the
 * popup's fields, failing if either view is missing or has the wrong type.
 */
package com.peltavex.teamup.ui.image;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class ImageQualityPopup_ViewBinding implements Unbinder {

    public ImageQualityPopup_ViewBinding(ImageQualityPopup target, View finder) {
        target.qualityRadioGroup = Utils.findRequiredViewAsType(finder, R.id.gallery_image_quality_radio_group, "field 'qualityRadioGroup'", RadioGroup.class);
        target.okButton = Utils.findRequiredViewAsType(finder, R.id.galley_image_quality_ok_button, "field 'okButton'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
