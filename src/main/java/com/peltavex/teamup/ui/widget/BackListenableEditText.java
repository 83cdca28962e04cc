/*
 * An AppCompat edit text that, before the input method sees a released Back key, lets an optional
 * listener handle it and reports the listener's return value as whether the event was consumed.
 */
package com.peltavex.teamup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackListenableEditText extends AppCompatEditText {

    public BackListenableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Only the key-up of Back goes to the listener; the key-down and every other key take the
        // default path.
        if (backListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return backListener.onBackPressed();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public OnBackPressListener backListener;

    public interface OnBackPressListener {
        boolean onBackPressed();
    }
}
