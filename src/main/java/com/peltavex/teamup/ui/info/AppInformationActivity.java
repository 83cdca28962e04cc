/*
 * Shows the app information screen: the installed version name and an underlined link that opens
 * the open-source license screen. The toolbar's navigation button closes the screen.
 */
package com.peltavex.teamup.ui.info;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.rnc.R;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.StringUtils;

public class AppInformationActivity extends BaseActivity {
    public TextView versionText;
    public TextView licenseText;
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInformationActivity.this.finish();
            }
        });

        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.information));

        versionText = (TextView) findViewById(R.id.info_version);

        PackageInfo pi = null;
        try {
            // Reads this app's own package info with no extra flags. Example: versionName "2.1" is
            // shown as "v2.1".
            pi = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            String versionNumber = pi.versionName;
            versionText.setText("v" + versionNumber);

        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version text is left empty rather than failing
            // the screen.
            versionText.setText("");
            e.printStackTrace();
        }

        licenseText = (TextView) findViewById(R.id.info_license);
        // The label is wrapped in <u> tags and parsed as HTML so it renders underlined, which
        // marks it as a link.
        licenseText.setText(Html.fromHtml(StringUtils.startBuilder("<u>").append(getString(R.string.open_source_license)).append("</u>").toString()));

        licenseText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the license screen on top of this one; this screen stays on the back
                // stack.
                Intent licenseIntent = new Intent(getApplicationContext(), LicenseActivity.class);
                startActivity(licenseIntent);
            }

        });
    }

}
