/*
 * Hides the screen-lock and smart-charge cards when their features are enabled in the main
 * preference file.
 */
package com.cyrivex.cooler.master.pro.android.cooler.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.View;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;

public class CardViewPreferences {

    /**
     * Holds the preferences most recently opened by getCardPreference.
     */
    public static SharedPreferences sharedPreferences;



    public static void getCardPreference(Context c, CardView screenLockCard, CardView smartChargeCard) {
        sharedPreferences = c.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);

        // Both keys default to true, so with nothing saved both cards are hidden. A disabled
        // feature leaves its card's visibility unchanged.
        Boolean enableScreenLock = sharedPreferences.getBoolean(Constant.ENABLE_SCREEN_LOCK,true);
        Boolean enableSmartCharge = sharedPreferences.getBoolean(Constant.ENABLE_SMART_CHARGE, true);

        if (enableScreenLock) {
            screenLockCard.setVisibility(View.GONE);
        }

        if (enableSmartCharge) {
            smartChargeCard.setVisibility(View.GONE);
        }



    }

}
