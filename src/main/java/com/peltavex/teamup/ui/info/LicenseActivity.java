/*
 * Shows the open-source license text. It reads the asset license.txt line by line into one string
 * and puts it in a TextView under a toolbar whose navigation button closes the screen. The same
 * fast_change_new animation plays when the screen opens and when it closes, with no animation for
 * the other screen.
 */
package com.peltavex.teamup.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.rnc.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;

public class LicenseActivity extends BaseActivity {
    public TextView licenseContentText;
    public ActionBar actionBar;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fast_change_new, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fast_change_new, 0);
        setContentView(R.layout.license_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.open_source_license));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LicenseActivity.this.finish();
            }
        });

        licenseContentText = (TextView) findViewById(R.id.license_content);

        String url = "license.txt";
        String response = "";

        try {
            // If the asset cannot be opened, the error is printed and the text view shows an empty
            // string.
            InputStream is = getAssets().open(url);

            if (is != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";

                try {
                    // readLine strips line terminators, so each line gets "\n" added back; the
                    // result therefore ends with a newline.
                    while ((line = bufferedReader.readLine()) != null)
                        response += line + "\n";
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the BufferedReader also closes the wrapped reader and asset stream.
                    // If reading fails partway, the lines read so far are still shown.
                    bufferedReader.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        licenseContentText.setText(response);
    }
}
