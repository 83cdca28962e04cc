/*
 * A CompatSwitch that starts unselected and carries a public initialChecked flag, false by
 * default, for callers to set and read.
 */
package com.peltavex.teamup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CompatSwitch;

public class TeamUpSwitch extends CompatSwitch {

    public boolean initialChecked = false;

    public TeamUpSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

}
