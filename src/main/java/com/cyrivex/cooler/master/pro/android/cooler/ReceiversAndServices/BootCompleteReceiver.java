/*
 * On any broadcast it receives, starts ScreenOnOffService, but only when the screen-lock setting
 * in the main preference file is on.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;

public class BootCompleteReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        SharedPreferences prefs = ctx.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);

        // The default here is false, so nothing starts until the key has been saved as true.
        Boolean enableScreenLock = prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK,false);

        if (enableScreenLock) {
            ctx.startService(new Intent(ctx,ScreenOnOffService.class));
        }
    }
}
