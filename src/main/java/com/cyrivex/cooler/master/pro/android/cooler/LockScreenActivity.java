/*
 * Shown over the keyguard. It shows the time as it was at creation, the battery level and
 * temperature from the last battery broadcast, and a button that closes it.
 */
package com.cyrivex.cooler.master.pro.android.cooler;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

/**
 * Shown over the keyguard when the screen goes off: the time, the battery level and temperature,
 * and a button that closes it.
 */
public class LockScreenActivity extends AppCompatActivity {

    TextView time_tv, battery_tv;
    Button close_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is already allowed to show over the lock screen
        // when it first draws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen);

        time_tv = (TextView) findViewById(R.id.lock_time_txt);
        battery_tv = (TextView) findViewById(R.id.lock_battery_txt);
        close_btn = (Button) findViewById(R.id.lock_close_btn);

        // Uses the user's 12- or 24-hour setting. The time is not updated afterwards.
        time_tv.setText(DateFormat.getTimeFormat(this).format(new Date()));

        // ACTION_BATTERY_CHANGED is sticky, so a null receiver returns its last value.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Integer percentage: for example, level 45 with scale 50 gives 45*100/50 = 90. If the
            // scale extra is missing it defaults to 100, so the level is shown as it is.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The extra is in tenths of a degree, so 312 gives 31.2.
            float temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            battery_tv.setText("Battery " + level + "%  " + temperature + "°C");
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
