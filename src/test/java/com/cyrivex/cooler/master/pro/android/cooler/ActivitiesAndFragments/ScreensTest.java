/*
 * Tests that open three screens under Robolectric and read what their text views show. The
 * device-info test feeds a made-up memory figure through the shadowed ActivityManager. The about
 * test checks a fixed text. The completed-screen test is driven by two static flags on
 * HomeFragment and resets the one it leaves set.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.Host;
import com.cyrivex.cooler.master.pro.android.cooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void deviceInfoShowsTheRamAndItsUse() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 1L << 30 is 1 GiB, so 3 of 4 GiB are in use, which gives the 75%
        // the assertion expects.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(manager).setMemoryInfo(memory);

        String info = ((TextView) Robolectric.setupActivity(DeviceInfoActivity.class)
                .findViewById(R.id.device_info_txt)).getText().toString();
        // The rooted answer depends on the host, so only the text up to "Rooted: " is matched.
        assertTrue(info, info.contains("Total RAM: 4.0 GiB\nFree RAM: 1.0 GiB\nRAM used: 75%\nRooted: "));
    }

    @Test
    public void aboutUsShowsTheNameAndVersion() {
        assertEquals("Phone Cooler\nVersion 1.0", ((TextView) Robolectric.setupActivity(AboutUs.class)
                .findViewById(R.id.about_txt)).getText().toString());
    }

    @Test
    public void completedShowsAndClearsOnlyTheFirstSetFlag() throws Exception {
        HomeFragment.FLAG_BOOST = true;
        HomeFragment.FLAG_COOL = true;
        final CompletedActivity activity = Robolectric.setupActivity(CompletedActivity.class);
        final TextView text = (TextView) activity.findViewById(R.id.completed_txt);
        // The text turns visible only after work posted to the main looper, so Host.waitFor runs
        // that looper for up to 5 s.
        Host.waitFor(() -> text.getVisibility() == View.VISIBLE, 5);

        assertEquals("Already Boosted", text.getText().toString());
        assertEquals("Boost", ((Toolbar) activity.findViewById(R.id.completed_toolbar)).getTitle().toString());
        // FLAG_BOOST was shown, so it is cleared, while FLAG_COOL is left set.
        assertFalse(HomeFragment.FLAG_BOOST);
        assertTrue(HomeFragment.FLAG_COOL);
        // Clears the flag the screen left set, so it does not carry over to later code that reads
        // these static flags.
        HomeFragment.FLAG_COOL = false;
    }
}
