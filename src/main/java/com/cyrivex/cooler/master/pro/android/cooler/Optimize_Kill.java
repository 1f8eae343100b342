package com.cyrivex.cooler.master.pro.android.cooler;

import android.app.ActivityManager;
import android.content.Context;

import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.TinyDB.TinyDB;

import java.util.ArrayList;
import java.util.List;

public class Optimize_Kill {

    /**
     * Kills the background processes of the listed apps, or of the running processes when that list
     * is empty, as Utils.boostmobile does. Whitelisted packages are skipped. A null manager is
     * taken from the context, and a count of -1 kills them all. Returns how many were killed.
     */
    public static int optimizeKillProcess(Context context, ActivityManager manager,
                                           List<ProcessManager.Process> processes,
                                           ArrayList<ActivityManager.RunningAppProcessInfo> runningProcesses,
                                           int count) {
        if (manager == null) {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        List<String> names = new ArrayList<>();
        if (processes != null && processes.size() != 0) {
            for (ProcessManager.Process process : processes) {
                names.add(process.getPackageName());
            }
        } else if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
                names.add(info.processName);
            }
        }
        ArrayList<String> whitelist = new TinyDB(context).getListString("whitelist");
        int killed = 0;
        for (String name : names) {
            if (count != -1 && killed >= count) {
                break;
            }
            // Strips a ":process" suffix so the kill targets the whole package.
            String packagename = name.split(":")[0];
            if (!whitelist.contains(packagename)) {
                manager.killBackgroundProcesses(packagename);
                killed++;
            }
        }
        return killed;
    }
}
