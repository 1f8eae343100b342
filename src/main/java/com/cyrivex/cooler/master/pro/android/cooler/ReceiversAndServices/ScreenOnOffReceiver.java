/*
 * Handles screen-off, screen-on and boot broadcasts. Screen-off and boot open LockScreenActivity,
 * and screen-on may run a RAM clean that ends with a toast of the memory freed. Execute first
 * loads the process list that Utils.boostmobile will read, choosing its source by
 * Utils.getVersion. executeNext then runs SysRamCleanTask. The initialRam field is shared between
 * the task's onBegin and onFinish, so the reading taken in onBegin is what onFinish compares
 * against.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;
import com.cyrivex.cooler.master.pro.android.cooler.LockScreenActivity;
import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.SysRamCleanTask;
import com.cyrivex.cooler.master.pro.android.cooler.callback.ICleanCallback;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import java.util.List;

public class ScreenOnOffReceiver extends BroadcastReceiver {

    public static boolean screenOff;
    SharedPreferences sharedPreference;

    Handler handler2 = new Handler();

    long initialRam = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreference = context.getSharedPreferences(
                Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        Intent i = null;
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
          screenOff = false;

            // The default here is true, unlike in BootCompleteReceiver, so the lock screen opens
            // until the key is saved as false.
            if (sharedPreference.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
                i = new Intent(context, LockScreenActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver context, not from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }


        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = true;
            i = new Intent(context, LockScreenActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // This setting also defaults to true, so the clean runs on screen-on unless the key
            // has been turned off.
            if (sharedPreference.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
                Execute(context);
            }

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            i = new Intent(context, LockScreenActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(i);
        }
    }

    public void Execute(final Context context) {
        // When getVersion is true, runningprocess is refreshed synchronously, because boostmobile
        // reads that list in this case. Otherwise ProcessManager is queried in the background, and
        // the result is stored in Utils.pmanager before the clean starts.
        if (Utils.getVersion()) {
            Utils.kitkat_runningprocess(context);
            executeNext(context);
        } else {
            // fetching process runnning in mobile
            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override
                protected List<ProcessManager.Process> doInBackground(Void... voids) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> processes) {
                    Utils.pmanager = processes;
                    executeNext(context);
                }
            }.execute();
        }
    }

    private void executeNext(final Context ctx){

        new SysRamCleanTask(new ICleanCallback() {
            @Override
            public void onBegin() {
                // Used RAM is total memory minus available memory, in bytes, recorded before any
                // kill.
                initialRam = Utils.RAM_Capacity(ctx) - Utils.free_RAM(ctx);
            }

            @Override
            public void onProgress() {
                //just do nothing
            }

            @Override
            public void onFinish() {
                long ram_now = Utils.RAM_Capacity(ctx) - Utils.free_RAM(ctx);
                // Freed memory is used-before minus used-now. For example, 3,000 MB used before
                // and 2,600 MB after gives 400 MB. If usage grew in the meantime, the value is
                // negative.
                Toast.makeText(ctx,"RAM FREE" + Utils.formatShortFileSize(ctx,initialRam - ram_now) + "\nApps Killed:"+Utils.killedCount ,Toast.LENGTH_LONG).show();

                handler2.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 1000 * 15);
            }
        },ctx).execute();
    }


}
