/*
 * Settings screen with six rows, each flipping one boolean in the mainDb preferences together with
 * its switch. onCreate loads mainDb, shows each stored value on its switch, with a missing key
 * counting as on, and wires each row's click to a toggle method. screenLock and smartCharge are
 * static and callable while this screen is closed; screenLock also starts or stops
 * ScreenOnOffService. onDestroy clears the static switch references that belong to this screen.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices.ScreenOnOffService;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Clickable rows that carry the toggle handlers; the switches get no listener of their own
     * here.
     */
    RelativeLayout screen_lock_boost,show_result,scan_memory_cache,auto_clean_cache,screen_lock,smart_charge;

    /**
     * Static so that screenLock and smartCharge can be static. Those load mainDb themselves and
     * leave the switches alone while this screen does not exist.
     */
    public static SwitchCompat screen_lock_boost_switch,show_result_switch,scan_memory_cache_switch,auto_clean_cache_switch,screen_lock_switch,smart_charge_switch;
    /**
     * Handle on the MAIN_DB_PREFERENCE file; set in onCreate and reloaded by screenLock and
     * smartCharge from whatever context they are given.
     */
    public static SharedPreferences mainDb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: mainDb and every switch must be set before the value-loading blocks
        // below, which read the first and write the second.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");

        // The navigation arrow just finishes the activity; no result is set.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getApplicationContext().MODE_PRIVATE is the static constant read through an instance,
        // the same value screenLock uses as Context.MODE_PRIVATE, so both handles open one file.
        mainDb = getSharedPreferences(Constant.MAIN_DB_PREFERENCE,
                getApplicationContext().MODE_PRIVATE);

        screen_lock_boost = (RelativeLayout)findViewById(R.id.screenlock_boost_div);
        show_result = (RelativeLayout)findViewById(R.id.show_result_div);
        scan_memory_cache = (RelativeLayout)findViewById(R.id.scan_cache_div);
        auto_clean_cache = (RelativeLayout)findViewById(R.id.auto_clean_cache_div);
        screen_lock = (RelativeLayout)findViewById(R.id.screen_lock_Div);
        smart_charge = (RelativeLayout)findViewById(R.id.smart_charge_div);

        screen_lock_boost_switch = (SwitchCompat) findViewById(R.id.screenlock_boost_Switch);
        show_result_switch = (SwitchCompat) findViewById(R.id.show_result_switch);
        scan_memory_cache_switch = (SwitchCompat)findViewById(R.id.scan_cache_Switch);
        auto_clean_cache_switch = (SwitchCompat)findViewById(R.id.auto_clean_cache_Switch);
        screen_lock_switch = (SwitchCompat) findViewById(R.id.screen_lock_switch);
        smart_charge_switch = (SwitchCompat)findViewById(R.id.smart_charge_switch);



        // Every key defaults to true, so on a first run all six switches start checked.
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
            screen_lock_boost_switch.setChecked(true);
        } else {
            screen_lock_boost_switch.setChecked(false);
        }
        // A click on the row, not a change of the switch, triggers the toggle; the same pattern
        // repeats for each row below.
        screen_lock_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScreenLockBoost();
            }
        });

        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
            show_result_switch.setChecked(true);
        } else {
            show_result_switch.setChecked(false);
        }
        show_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult();
            }
        });

        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, true)) {
            scan_memory_cache_switch.setChecked(true);
        } else {
            scan_memory_cache_switch.setChecked(false);
        }
        scan_memory_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMemoryCache();
            }
        });

        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, true)) {
            auto_clean_cache_switch.setChecked(true);
        } else {
            auto_clean_cache_switch.setChecked(false);
        }
        auto_clean_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCleanCache();
            }
        });

        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            screen_lock_switch.setChecked(true);
        } else {
            screen_lock_switch.setChecked(false);
        }
        screen_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static toggles take a Context because they have no instance of their own;
                // the application context is passed here.
                screenLock(getApplicationContext());
            }
        });

        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            smart_charge_switch.setChecked(true);
        } else {
            smart_charge_switch.setChecked(false);
        }
        smart_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartCharge(getApplicationContext());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless a newer screen has set them already.
        if (screen_lock_switch == findViewById(R.id.screen_lock_switch)) {
            // Clearing them lets screenLock and smartCharge skip the views once this screen is
            // gone; the check above compares by identity, so a SettingsActivity created later
            // keeps its own references.
            screen_lock_boost_switch = show_result_switch = scan_memory_cache_switch = auto_clean_cache_switch = screen_lock_switch = smart_charge_switch = null;
        }
    }

    /**
     * Reads the stored value rather than the switch, so the preference decides the direction:
     * stored true (or missing) sets the switch off and commits false, stored false does the
     * reverse. The switch changes before commit writes the file.
     */
    public void getScreenLockBoost() {
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
            screen_lock_boost_switch.setChecked(false);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.SCREEN_LOCK_BOOST, false).commit();
        } else {
            screen_lock_boost_switch.setChecked(true);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.SCREEN_LOCK_BOOST, true).commit();
        }
    }

    /**
     * Same flip for SHOW_RESULT_BOOST; a missing key counts as true, so the first click turns it
     * off.
     */
    public void showResult() {
        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
            show_result_switch.setChecked(false);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.SHOW_RESULT_BOOST, false).commit();
        } else {
            show_result_switch.setChecked(true);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.SHOW_RESULT_BOOST, true).commit();
        }
    }

    /**
     * Same flip for SCAN_MEMORY_CACHE.
     */
    public void scanMemoryCache() {
        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, true)) {
            scan_memory_cache_switch.setChecked(false);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.SCAN_MEMORY_CACHE, false).commit();
        } else {
            scan_memory_cache_switch.setChecked(true);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.SCAN_MEMORY_CACHE, true).commit();
        }
    }

    /**
     * Same flip for AUTO_CLEAN_CACHE.
     */
    public void autoCleanCache() {
        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, true)) {
            auto_clean_cache_switch.setChecked(false);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.AUTO_CLEAN_CACHE, false).commit();
        } else {
            auto_clean_cache_switch.setChecked(true);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.AUTO_CLEAN_CACHE, true).commit();
        }
    }

    /**
     * Runs without this screen: it reloads mainDb from the given context, updates
     * screen_lock_switch only when a live screen has set it, and keeps the service in step with
     * the value, stopping ScreenOnOffService when turning off and starting it when turning on.
     */
    public static void screenLock(Context context) {
        mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            if (screen_lock_switch != null) screen_lock_switch.setChecked(false);
            // The service is stopped before false is committed; on the other branch it is started
            // before true is committed.
            context.stopService(new Intent(context, ScreenOnOffService.class));
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        } else {
            if (screen_lock_switch != null) screen_lock_switch.setChecked(true);
            context.startService(new Intent(context, ScreenOnOffService.class));
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.ENABLE_SCREEN_LOCK, true).commit();
        }
    }

    /**
     * Like screenLock but touches no service: only the preference and, when present,
     * smart_charge_switch change.
     */
    public static void smartCharge(Context context) {
        mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            if (smart_charge_switch != null) smart_charge_switch.setChecked(false);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        } else {
            if (smart_charge_switch != null) smart_charge_switch.setChecked(true);
            SharedPreferences.Editor edit = mainDb.edit();
            edit.putBoolean(Constant.ENABLE_SMART_CHARGE, true).commit();
        }
    }
}
