/*
 * Tests the running-app list against real processes on the host, which Host.startApp starts under
 * uid 50123 and names after a package. The first test installs a labelled package and opens the
 * list. It then checks the row label, persists a whitelist tick and opens the app details screen.
 * The second test calls ProcessManager.getRunningApps directly. It shows that the list depends on
 * which uid this app appears to have.
 */
package com.cyrivex.cooler.master.pro.android.cooler;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTaskActivityTest {

    @Test
    public void appManagerListsRunningAppsByNameWhitelistsThemAndOpensTheirSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager needs an installed package with this label so that the list can show
        // "Listed" rather than the bare package name.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.listed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.nonLocalizedLabel = "Listed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // A package that is installed but has no running process would not appear in the list.
        Process listed = Host.startApp("com.example.listed");
        try {
            AppTaskActivity activity = Robolectric.setupActivity(AppTaskActivity.class);
            final ListView list = (ListView) activity.findViewById(R.id.app_list);
            // The adapter is set only after the list has loaded, so the main looper runs for up to
            // 10 s until it appears.
            Host.waitFor(() -> list.getAdapter() != null, 10);
            // Utils.applicationName is read as holding names in adapter order, so the index of
            // "Listed" in it is taken as the row position.
            int position = Utils.applicationName.indexOf("Listed");
            // With a null convertView, the adapter builds a new row view for that position.
            View row = list.getAdapter().getView(position, null, list);
            assertEquals("Listed", ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString());

            ((CheckBox) row.findViewById(R.id.whitelist_check)).performClick();
            // Reloads the whitelist from storage, so the check passes only if the tick was saved
            // and not merely kept in memory.
            Utils.getwhitelistApps(app);
            assertTrue(Utils.whitelistapps.contains("com.example.listed"));

            list.performItemClick(row, position, position);
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The details screen is opened for the app through a "package:" URI built from its
            // package name.
            assertEquals("package:com.example.listed", settings.getDataString());
        } finally {
            // Ends the sleep 60 process so that it does not stay in /proc for later tests.
            listed.destroy();
        }
    }

    @Test
    public void runningAppsAreTheAppUidProcessesButThisAppsOwn() throws Exception {
        Process other = Host.startApp("com.example.other");
        try {
            // This JVM runs as root, a system uid.
            String jvm = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline"))).split("\0")[0];
            // Collects the package names ProcessManager reports, taken from the command lines of
            // the host's processes.
            List<String> names = new ArrayList<>();
            for (ProcessManager.Process app : ProcessManager.getRunningApps()) {
                names.add(app.getPackageName());
            }
            assertTrue(names.contains("com.example.other"));
            // The JVM's own command name is missing from the list because it runs under a system
            // uid.
            assertFalse(names.contains(jvm));

            // Once this app's shadowed uid is 50123, the helper process shares the app's own uid
            // and must drop out of the list.
            ShadowProcess.setUid(50123);
            for (ProcessManager.Process app : ProcessManager.getRunningApps()) {
                assertFalse(app.getPackageName().equals("com.example.other"));
            }
        } finally {
            other.destroy();
        }
    }
}
