/*
 * Tests the screen and unlock receivers, the boot receiver and the lock screen, each under
 * Robolectric with the main shared preferences. Services are created with
 * Robolectric.buildService, which registers their receivers. Broadcasts are then sent through
 * send, and the test reads what the shadow application recorded: started activities, started
 * services, toasts, and the last package whose background processes were killed. Tests that clean
 * RAM start real helper processes through Host and destroy them in finally.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;
import com.cyrivex.cooler.master.pro.android.cooler.Host;
import com.cyrivex.cooler.master.pro.android.cooler.LockScreenActivity;
import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.TinyDB.TinyDB;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * The application, its Robolectric shadow and its main preferences are fetched again before
     * each test.
     */
    Application app;
    ShadowApplication shadowApp;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // As in a new process.
        Utils.pmanager = null;
        Utils.runningprocess = null;
    }

    /**
     * Idling the main looper delivers the broadcast to the registered receivers before the caller
     * asserts anything.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the package most recently passed to killBackgroundProcesses, as the shadow
     * ActivityManager records it.
     */
    private String killedPackage() {
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void screenOffOpensTheLockScreenWhileScreenLockIsOn() {
        // Creating the service registers its screen on and off receivers.
        ServiceController<ScreenOnOffService> service = Robolectric.buildService(ScreenOnOffService.class).create();
        send(Intent.ACTION_SCREEN_OFF);
        Intent lock = shadowApp.getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // A start from a receiver has no activity to attach to, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With screen lock stored as off, the next screen-off broadcast must start no activity.
        prefs.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowApp.getNextStartedActivity());

        service.destroy();
        // Destroying the service must unregister its receiver, leaving none for screen-on.
        assertFalse(shadowApp.hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
    }

    @Test
    public void screenOnCleansTheRamButTheWhitelistedAndToastsTheResult() throws Exception {
        // TinyDB stores the whitelist as a string list under "whitelist", where the cleaner reads
        // it.
        new TinyDB(app).putListString("whitelist", new ArrayList<>(Arrays.asList("com.example.kept")));
        Process kept = Host.startApp("com.example.kept");
        try {
            Robolectric.buildService(ScreenOnOffService.class).create();
            send(Intent.ACTION_SCREEN_ON);
            // The cleaning runs off the main thread, so the looper runs for up to 10 s until a
            // toast appears.
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10);
            String toast = ShadowToast.getTextOfLatestToast();
            // The kill count is every listed process except the one whitelisted. For example, 4
            // entries in Utils.pmanager give "Apps Killed:3".
            assertTrue(toast, toast.matches("RAM FREE.+\nApps Killed:" + (Utils.pmanager.size() - 1)));
        } finally {
            kept.destroy();
        }
    }

    @Test
    public void lockScreenShowsTheBatteryAndCloses() {
        // The level is 40 of a scale of 50, giving 80%. The temperature is in tenths of a degree,
        // so 305 gives 30.5°C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
        LockScreenActivity activity = Robolectric.setupActivity(LockScreenActivity.class);
        assertEquals("Battery 80%  30.5°C", ((TextView) activity.findViewById(R.id.lock_battery_txt)).getText().toString());
        // The time depends on the clock, so the test checks only that it is not empty.
        assertFalse(((TextView) activity.findViewById(R.id.lock_time_txt)).getText().toString().isEmpty());
        activity.findViewById(R.id.lock_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bootOpensTheLockScreenAndStartsTheServiceWhenScreenLockIsOn() {
        // The lock screen opens on boot even though screen lock was never stored.
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(LockScreenActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // Never turned on: BootCompleteReceiver reads an absent flag as off.
        assertNull(shadowApp.getNextStartedService());

        // Storing screen lock as on makes the next boot start ScreenOnOffService as well.
        prefs.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, true).commit();
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(ScreenOnOffService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unlockClearsTheRunningAppsButTheWhitelistedWhileScreenLockBoostIsOn() throws Exception {
        new TinyDB(app).putListString("whitelist", new ArrayList<>(Arrays.asList("com.example.kept")));
        // Creating the service registers its receiver for ACTION_USER_PRESENT.
        Robolectric.buildService(Lock_Screen_Service.class).create();
        Process victim = Host.startApp("com.example.unlocked");
        Process kept = Host.startApp("com.example.kept");
        try {
            // Counts the processes before unlocking. The toast must report one fewer than this
            // count, because the whitelisted process is skipped.
            int running = ProcessManager.getRunningApps().size();
            send(Intent.ACTION_USER_PRESENT);
            assertEquals((running - 1) + " Background process cleared", ShadowToast.getTextOfLatestToast());
            // The last package whose processes were killed must be the one that is not
            // whitelisted.
            assertEquals("com.example.unlocked", killedPackage());
        } finally {
            victim.destroy();
            kept.destroy();
        }
    }

    @Test
    public void unlockClearsNothingWhileScreenLockBoostIsOff() throws Exception {
        // Boost is stored as off before the service exists, so the unlock receiver must do
        // nothing.
        prefs.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, false).commit();
        Robolectric.buildService(Lock_Screen_Service.class).create();
        Process spared = Host.startApp("com.example.spared");
        try {
            send(Intent.ACTION_USER_PRESENT);
            assertNull(ShadowToast.getTextOfLatestToast());
            // The helper process must not be the last package killed, and no toast is expected.
            assertNotEquals("com.example.spared", killedPackage());
        } finally {
            spared.destroy();
        }
    }
}
