/*
 * Builds one multi-line text about the device when the screen is created: Build fields, three RAM
 * figures from Utils, and a root check that is true when HomeFragment.findBinary finds an "su"
 * binary. The text is not refreshed while the screen stays open.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

/**
 * Shows the model, the Android version, the RAM and whether the phone is rooted.
 */
public class DeviceInfoActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView device_info_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        toolbar = (Toolbar) findViewById(R.id.device_info_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        device_info_tv = (TextView) findViewById(R.id.device_info_txt);

        // Each Utils call reads the memory state again, so total, free and percentage come from
        // separate readings taken a moment apart.
        device_info_tv.setText("Model: " + Build.MODEL
                + "\nManufacturer: " + Build.MANUFACTURER
                + "\nAndroid version: " + Build.VERSION.RELEASE
                + "\nTotal RAM: " + Utils.humanReadableByteCount(Utils.RAM_Capacity(this), false)
                + "\nFree RAM: " + Utils.humanReadableByteCount(Utils.free_RAM(this), false)
                + "\nRAM used: " + Utils.ramUsagePercentage(this) + "%"
                + "\nRooted: " + (HomeFragment.findBinary("su") ? "Yes" : "No"));
    }
}
