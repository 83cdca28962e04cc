/*
 * Shows a titleless dialog for choosing image upload quality and reports the checked radio button
 * id to a listener when OK is tapped. The constructor builds everything up front; callers only
 * show the public dialog. Raw quality is preselected on creation, and the same instance can be
 * shown repeatedly.
 */
package com.peltavex.teamup.ui.image;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;

import unnamed.ViewUtils;

public class ImageQualityPopup {
    
    public interface QualitySelectListener {
        public void onQualitySelected(int id);
    }
    
    @BindView(R.id.gallery_image_quality_radio_group) public RadioGroup qualityRadioGroup;
    @BindView(R.id.galley_image_quality_ok_button) public TextView okButton;
    
    public View popupView;
    public Dialog dialog;
    
    public ImageQualityPopup(Context context, QualitySelectListener listener) {
        dialog = new Dialog(context);
        popupView = View.inflate(context, R.layout.gallery_image_quality_popup, null);
        ButterKnife.bind(this, popupView);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A width of 280dp is converted to pixels for the screen density, then written back to the
        // dialog window.
        lp.width = ViewUtils.dpToPx(context, 280);
        dialog.getWindow().setAttributes(lp);
        qualityRadioGroup.check(R.id.galley_image_quality_raw_radio_button);
        okButton.setOnClickListener(v -> {
            // Because raw is preselected, the listener gets a real button id instead of -1, the
            // value RadioGroup reports when nothing is checked.
            listener.onQualitySelected(qualityRadioGroup.getCheckedRadioButtonId());
            dialog.dismiss();
        });
    }
    
}
