/*
 * Closes itself as soon as it is created, so starting it shows nothing.
 */
package com.peltavex.teamup.common;

import android.app.Activity;
import android.os.Bundle;

public class AvoidBlockFromSmartManagerActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        finish();
    }
}
