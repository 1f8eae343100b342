/*
 * Holds static state shared by receivers and tasks: running-process lists, app labels, per-app
 * memory use and the whitelist, along with RAM readings and size formatting. The process lists are
 * filled first, by kitkat_runningprocess or getProcess. getAppName then builds labels by index
 * from whichever list versionkitKAT selects, and boostmobile kills packages from the list
 * getVersion selects. Because every method writes the same static fields, each call replaces the
 * results of the one before.
 */
package com.cyrivex.cooler.master.pro.android.cooler.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.TinyDB.TinyDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * Must be set before getProcessSize runs, since that method reads one entry per package.
     */
    public static List<PackageInfo> packagess;
    public static ArrayList<String> applicationName;
    /**
     * Memory use in MB, stored as strings, one per entry of packagess and in the same order.
     */
    public static ArrayList<String> appMemoryUsage;
    public static ArrayList<String> whitelistapps;

    /**
     * Filled from ProcessManager.getRunningApps; it stays null until a load runs.
     */
    public static List<ProcessManager.Process> pmanager = null;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess ;
    /**
     * Overwritten by free_RAM, kitkat_runningprocess, getProcessSize and boostmobile.
     */
    public static ActivityManager manager;


    public static long freemem = 0L;
    /**
     * How many packages the last boostmobile call killed; whitelisted ones are not counted.
     */
    public static int killedCount = 0;

    /**
     * Selects the list getAppName reads: false means pmanager, true means runningprocess.
     */
    public static boolean versionkitKAT = false;

    public static String battery_left = "";
    public static String size;


    /**
     * exp is the unit power taken from the logarithm. For example, 1,536 bytes in binary gives exp
     * 1, prefix Ki and 1.5 KiB, while 1,500 in SI gives 1.5 kB. Values below one unit come back as
     * raw bytes.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * The value is divided by 1024 at each step while it exceeds 900, so 2,000,000 becomes about
     * 1,953.1 K and then 1.91 M. Negative input stays in bytes, and a null context returns an
     * empty string.
     */
    public static String formatShortFileSize(Context context, long number) {
        if (context == null) {
            return "";
        }
        float result = number;
        int suffix = R.string.byte_short;
        if (result > 900) {
            suffix = R.string.kilo_byte_short;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.mega_byte_short;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.giga_byte_short;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.tera_byte_short;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.peta_byte_short;
            result = result / 1024;
        }
        String value;
        // Values below 10 get two decimals, values below 100 get one, and values of 100 or more
        // get none.
        if (result < 1) {
            value = String.format("%.2f", result);
        } else if (result < 10) {
            value = String.format("%.2f", result);
        } else if (result < 100) {
            value = String.format("%.1f", result);
        } else {

            value = String.format("%.0f", result);
        }
        return context.getResources().getString(R.string.clean_file_size_suffix, value, context.getString(suffix));
    }


    public static boolean getVersion() {
        // True on Jelly Bean (API 16) or lower.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Labels are added in the same order as the chosen list, so applicationName index i matches
     * that list's index i. Any suffix after ':' is dropped to get the package name, and a package
     * that cannot be found gets "(unknown)".
     */
    public static void getAppName(Context ctx) {

        applicationName = new ArrayList<String>();
        PackageManager pm = ctx.getPackageManager();
        if (applicationName.size() > 0) {
            applicationName.clear();
        }
        int size = 0;
        // Requires pmanager to be non-null when versionkitKAT is false, and runningprocess to be
        // non-null when it is true.
        if (!versionkitKAT) {
            size = pmanager.size();
        } else {
            size = runningprocess.size();
        }
        for (int i = 0; i < size; i++) {
            ApplicationInfo ai = null;
            try {
                if (!versionkitKAT) {
                    ai = pm.getApplicationInfo(pmanager.get(i).getPackageName().split(":")[0], 0);
                } else
                    ai = pm.getApplicationInfo(runningprocess.get(i).processName.split(":")[0], 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            final String appname = (String) ((ai != null) ? pm.getApplicationLabel(ai) : "(unknown)");
            applicationName.add(appname);

        }
        Log.e("TAG", Integer.toString(size) + "  " + Integer.toString(applicationName.size()));
    }

    public static void kitkat_runningprocess(Context ctx) {
        manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        runningprocess = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo pid : manager.getRunningAppProcesses()) {
            runningprocess.add(pid);
        }
        // getAppName reads pmanager unless versionkitKAT is true, so pmanager must already be set
        // in that case.
        getAppName(ctx);
    }


    public static void getProcess(final Context context) {
        // The list is set empty before the task starts, so readers see an empty list rather than
        // null until the load finishes.
        pmanager = new ArrayList<>();

        // fetching process runnning in mobile
        new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
            @Override
            protected List<ProcessManager.Process> doInBackground(Void... voids) {
                // runningprocess is refreshed here in the background. Labels are built once here
                // and again in onPostExecute, after pmanager holds the new list.
                kitkat_runningprocess(context);
                return ProcessManager.getRunningApps();
            }

            @Override
            protected void onPostExecute(List<ProcessManager.Process> processes) {
                Utils.pmanager = processes;
                getAppName(context);
            }
        }.execute();
    }

    public static int ramUsagePercentage(Context ctx) {
        double free = free_RAM(ctx);
        double total = RAM_Capacity(ctx);

        // For example, 1 GB free of 4 GB is 25% free, so 75 is returned; the cast truncates any
        // fraction.
        double calculatePercentage = free / total * 100;
        return (int) (100 - calculatePercentage);
    }


    public static List<String> getAppPermissionsList(Context context, String appPackageName) {


        PackageManager pm = context.getPackageManager();
        String[] requestedPermissions = null;
        try {
            requestedPermissions = pm.getPackageInfo(appPackageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns null both when the package is not found and when it requests no permissions.
        if (requestedPermissions != null) {
            return Arrays.asList(requestedPermissions);
        }
        return null;
    }

    public static long free_RAM(Context context) {
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Besides returning the value, this also stores the reading in freemem and the service in
        // manager.
        freemem = info.availMem;
        return freemem;
    }

    public static long RAM_Capacity(Context context) {
        ActivityManager amanager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        amanager.getMemoryInfo(info);
        return info.totalMem;
    }


    public static void getProcessSize(Context context) {
        appMemoryUsage = new ArrayList<String>();
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A single-element array is reused for every package, because getProcessMemoryInfo takes
        // an array of pids; pid 0 is queried when the package has no process.
        int[] pids = new int[1];
        List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
        for (int i = 0; i < packagess.size(); i++) {
            // The package's running process, or pid 0 when it has none.
            pids[0] = 0;
            for (ActivityManager.RunningAppProcessInfo info : running) {
                // When several processes belong to the package, the last match wins.
                if (info.processName.split(":")[0].equals(packagess.get(i).packageName)) {
                    pids[0] = info.pid;
                }
            }
            Debug.MemoryInfo memoryInfoArray[] = manager.getProcessMemoryInfo(pids);
            for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
                // getTotalPss is in KB; dividing by 1024 gives MB, rounded to two places. For
                // example, 153,600 KB gives 150.0.
                appMemoryUsage.add(Double.toString(Math.round(pidMemoryInfo.getTotalPss() / 1024.0 * 100) / 100.0));
            }
        }
    }


    public static void openSettins(Context ctx, String packagename) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system app-details screen for the given package.
        intent.setData(Uri.parse("package:" + packagename));
        ctx.startActivity(intent);
    }

    public static void getwhitelistApps(Context ctx) {
        TinyDB tinyDB = new TinyDB(ctx);
        // The list is stored in TinyDB under the key "whitelist".
        whitelistapps = tinyDB.getListString("whitelist");
    }

    public static void boostmobile(Context context) {
        String packagename;
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The whitelist is read fresh from TinyDB on each call rather than taken from
        // whitelistapps.
        ArrayList<String> whitelist = new TinyDB(context).getListString("whitelist");
        killedCount = 0;
        // When getVersion is false, this kills packages from pmanager except whitelisted ones. A
        // package listed under two processes is killed and counted twice.
        if (!getVersion()) {
            for (int i = 0; i < pmanager.size(); i++) {
                packagename = pmanager.get(i).getPackageName().split(":")[0];
                if (!whitelist.contains(packagename)) {
                    manager.killBackgroundProcesses(packagename);
                    killedCount++;
                }
            }
        } else {
            // When getVersion is true, this kills every package in runningprocess with no
            // whitelist check, and each one is counted.
            for (int i = 0; i < runningprocess.size(); i++) {
                manager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);
                killedCount++;
            }
        }




    }


}
