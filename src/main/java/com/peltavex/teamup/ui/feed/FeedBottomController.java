/*
 * Switches the panel below the reply editor between two states. In one, it is sized to the stored
 * keyboard height with focus and the soft keyboard in the editor; in the other, it is collapsed
 * with the keyboard hidden. setInputMode applies a state and records it in pendingMode, which
 * onBackPressed reads to decide whether Back is consumed. The editor's back listener routes its
 * Back presses into this class. ButterKnife.bind must succeed in the constructor, because both
 * methods touch the bound views.
 */
package com.peltavex.teamup.ui.feed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.widget.BackListenableEditText;

import unnamed.KeyboardUtils;

public class FeedBottomController {

    @BindView(R.id.attach_container_layout) public View bottomLayout;
    @BindView(R.id.feed_reply_insert_edt) public BackListenableEditText sendEdit;

    public Activity activity;

    /**
     * Starts at KEYBOARD while pendingMode starts at NONE, so Back is not consumed until
     * setInputMode has run at least once.
     */
    public InputMode mode = InputMode.KEYBOARD;
    public InputMode pendingMode = InputMode.NONE;
    /**
     * Stays 0 unless a caller assigns it, in which case KEYBOARD mode gives the panel zero height.
     */
    public int keyboardHeight = 0;

    public FeedBottomController(Activity activity) {
        this.activity = activity;
        ButterKnife.bind(this,activity);
        sendEdit.backListener = this::onBackPressed;
    }

    public final void setInputMode(InputMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
        }

        switch (mode) {
            case KEYBOARD:
                ViewGroup.LayoutParams bottomLayoutParams = bottomLayout.getLayoutParams();
                bottomLayoutParams.height = keyboardHeight;
                bottomLayout.setLayoutParams(bottomLayoutParams);

                // isInMultiWindowMode exists only from API 24 (N), hence the version guard; in
                // multi-window the panel is hidden but the keyboard is still requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                sendEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity, sendEdit);
                break;
            case NONE:
                ViewGroup.LayoutParams bottomLayoutParamsOff = bottomLayout.getLayoutParams();
                bottomLayoutParamsOff.height = 0;
                bottomLayout.setLayoutParams(bottomLayoutParamsOff);

                bottomLayout.setVisibility(View.GONE);

                KeyboardUtils.hideKeyboard(activity, sendEdit);
                break;
        }

        // Set after the switch so that onBackPressed sees the state that was actually applied.
        pendingMode = mode;
    }

    /**
     * Returns true when Back was used to collapse the panel. After setInputMode(KEYBOARD), the
     * first Back collapses it and returns true, and a second Back returns false so the caller
     * handles it.
     */
    public boolean onBackPressed() {
        if (pendingMode == InputMode.NONE) {
            return false;
        } else {
            setInputMode(InputMode.NONE);
            return true;
        }
    }

    public enum InputMode {
        KEYBOARD,
        NONE
    }

}
