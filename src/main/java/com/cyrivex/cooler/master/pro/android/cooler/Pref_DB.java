package com.cyrivex.cooler.master.pro.android.cooler;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;

/**
 * Reads the flags that SettingsActivity stores in Constant.MAIN_DB_PREFERENCE. As there, an absent
 * flag counts as enabled.
 */
public class Pref_DB {

    private SharedPreferences preferences;

    public Pref_DB(Context context) {
        preferences = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
    }

    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }
}
