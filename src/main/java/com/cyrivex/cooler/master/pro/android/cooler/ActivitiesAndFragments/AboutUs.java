/*
 * Shows the app name and the installed version in one text view, and the back arrow in the toolbar
 * closes the screen. The static emailUs can be called from any screen that has a Context, without
 * this activity being open.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.R;

/**
 * Shows the app's name and version.
 */
public class AboutUs extends AppCompatActivity {

    Toolbar toolbar;
    TextView about_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        about_tv = (TextView) findViewById(R.id.about_txt);

        String version = "";
        try {
            // Flag 0 asks only for the basic package info, which is enough for versionName. If the
            // lookup of the app's own package fails, version stays empty and the text ends in
            // "Version ".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        about_tv.setText(getString(R.string.app_name) + "\nVersion " + version);
    }

    /**
     * Opens an e-mail app for feedback. The chooser still opens when no app can send e-mail.
     */
    public static void emailUs(Context context) {
        // The bare "mailto:" has no address, so the user fills in the recipient. ACTION_SENDTO
        // with a mailto URI limits the choices to apps that handle e-mail; the subject becomes the
        // app name plus " Feedback".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback");
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
