package com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;
import com.cyrivex.cooler.master.pro.android.cooler.Optimize_Kill;
import com.cyrivex.cooler.master.pro.android.cooler.Pref_DB;
import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Lock_Screen_Receiver extends BroadcastReceiver {
    public static ActivityManager manager;
    /**
     * Set from Utils on each broadcast, once the lists have been loaded.
     */
    public static List<ProcessManager.Process> pmanager = Utils.pmanager;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess = Utils.runningprocess;
    public static int killoptimizeCount = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The lists are loaded before the count and the kill below read them.
            Utils.pmanager = pmanager = ProcessManager.getRunningApps();
            Utils.kitkat_runningprocess(context);
            runningprocess = Utils.runningprocess;
            manager = Utils.manager;
            Pref_DB db = new Pref_DB(context);
            db.getBoolean("Smart_Switch");
            Boolean screenLockBoost = db.getBoolean(Constant.SCREEN_LOCK_BOOST);
            db.getBoolean("smartswitch2");
            // Only ACTION_USER_PRESENT triggers cleaning. The toast counts what the kill cleared,
            // whitelisted apps left out.
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.i("Check", "Action user present");
                if (screenLockBoost) {
                    int count = Optimize_Kill.optimizeKillProcess(context, manager, pmanager, runningprocess, killoptimizeCount);
                    Toast.makeText(context, count + " Background process cleared", Toast.LENGTH_SHORT).show();
                }
            }


        } catch (NullPointerException ex) {
            // A NullPointerException, such as from a null action, is swallowed, so the broadcast
            // ends quietly.
            ex.getMessage();
        }
    }



}
