/*
 * Runs BoostActivity under Robolectric against two real helper processes started by Host. It
 * checks that every listed app except the whitelisted one is killed, that the toast and the result
 * text show that count, and that the layout moves from the progress part to the result cards.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.Host;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.TinyDB.TinyDB;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void boostKillsTheRunningAppsButTheWhitelistedAndShowsTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before the activity is created, because the boost reads the whitelist when it
        // runs. The entry has no ":remote" suffix; it matches the running process only because the
        // kill path strips everything after ":".
        new TinyDB(context).putListString("whitelist", new ArrayList<>(Arrays.asList("com.example.kept")));
        // The kept app starts last, so it is listed after the other one.
        Process victim = Host.startApp("com.example.victim");
        Process kept = Host.startApp("com.example.kept:remote");
        try {
            final BoostActivity activity = Robolectric.setupActivity(BoostActivity.class);
            // The boost runs asynchronously, so the test polls until any toast appears, with 15 as
            // Host.waitFor's limit.
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15);

            // Every listed app but the kept one.
            String toast = ShadowToast.getTextOfLatestToast();
            // The expected count follows Utils.pmanager, so it also covers other listed processes.
            // For example, 2 listed apps with 1 whitelisted gives "Apps Killed:1".
            assertTrue(toast, toast.matches("RAM FREE.+\nApps Killed:" + (Utils.pmanager.size() - 1)));
            assertEquals("\nApps Killed:" + (Utils.pmanager.size() - 1),
                    ((TextView) activity.findViewById(R.id.total_killed_process)).getText().toString());
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Robolectric's ActivityManager shadow remembers the last package passed to
            // killBackgroundProcesses. The kept app is listed last and skipped, so the victim
            // stays the last one killed.
            assertEquals("com.example.victim", shadowOf(manager).getBackgroundPackage());
            assertEquals(View.GONE, activity.findViewById(R.id.mainDiv).getVisibility());

            // The result cards appear some time after the toast, so this waits separately, with a
            // limit of 10.
            Host.waitFor(() -> activity.findViewById(R.id.cardView_lay).getVisibility() == View.VISIBLE, 10);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomTopLay).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the helper processes never outlive the test.
            victim.destroy();
            kept.destroy();
        }
    }
}
