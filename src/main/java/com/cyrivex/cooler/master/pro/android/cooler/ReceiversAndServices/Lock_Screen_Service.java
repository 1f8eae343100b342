/*
 * Keeps a Lock_Screen_Receiver registered for unlock (ACTION_USER_PRESENT) broadcasts for as long
 * as this started service lives.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class Lock_Screen_Service extends Service {
    public Lock_Screen_Service() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }
    private BroadcastReceiver mReceiver;

    @Override
    public void onCreate() {
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new Lock_Screen_Receiver();
        // The instance is kept in mReceiver so onDestroy unregisters the same object; each
        // register here is paired with that unregister.
        registerReceiver(mReceiver, screenStateFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
