/*
 * Names the single SharedPreferences file and the boolean keys that the receivers, the clean task
 * and the card code use to read and write settings.
 */
package com.cyrivex.cooler.master.pro.android.cooler.Constant;

public class Constant {

    public static String MAIN_DB_PREFERENCE = "mainDBPref";

    public static String SCREEN_LOCK_BOOST = "screenLockBoost";
    public static String SHOW_RESULT_BOOST = "showResultBoost";
    public static String SCAN_MEMORY_CACHE = "scanMemoryCache";
    public static String AUTO_CLEAN_CACHE = "autoCleanCache";

    public static String ENABLE_SCREEN_LOCK = "enableScreenLock";
    public static String ENABLE_SMART_CHARGE = "enableSmartCharge";

}
