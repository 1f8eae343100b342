/*
 * Tests that clicking each settings row flips both its switch and the flag stored under that row's
 * key in the main shared preferences. It then checks that turning screen lock off and on stops and
 * starts ScreenOnOffService. The rows and keys arrays are index-aligned.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices.ScreenOnOffService;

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
public class SettingsActivityTest {

    @Test
    public void eachRowFlipsItsSwitchAndStoredFlag() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // Stored off by a result card: the screen shows it off.
        prefs.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        // Each pair is a clickable row container and the switch inside it. The position of the
        // pair in this array must match the position of its key in keys below.
        int[][] rows = {
                {R.id.screenlock_boost_div, R.id.screenlock_boost_Switch},
                {R.id.show_result_div, R.id.show_result_switch},
                {R.id.scan_cache_div, R.id.scan_cache_Switch},
                {R.id.auto_clean_cache_div, R.id.auto_clean_cache_Switch},
                {R.id.screen_lock_Div, R.id.screen_lock_switch},
                {R.id.smart_charge_div, R.id.smart_charge_switch}};
        String[] keys = {Constant.SCREEN_LOCK_BOOST, Constant.SHOW_RESULT_BOOST, Constant.SCAN_MEMORY_CACHE,
                Constant.AUTO_CLEAN_CACHE, Constant.ENABLE_SCREEN_LOCK, Constant.ENABLE_SMART_CHARGE};
        for (int i = 0; i < rows.length; i++) {
            SwitchCompat toggle = (SwitchCompat) activity.findViewById(rows[i][1]);
            // An absent key is read as true, so a flag that was never stored is expected to show
            // as on.
            boolean before = prefs.getBoolean(keys[i], true);
            assertEquals(keys[i], before, toggle.isChecked());
            // The click goes to the row container rather than to the switch, so the row must
            // forward it to both the switch and the stored flag.
            activity.findViewById(rows[i][0]).performClick();
            assertEquals(keys[i], !before, toggle.isChecked());
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], true));
        }

        // The loop has just turned screen lock off, so a stop of ScreenOnOffService is the next
        // stopped service recorded.
        String service = ScreenOnOffService.class.getName();
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A second click turns screen lock back on and must start the service again.
        activity.findViewById(R.id.screen_lock_Div).performClick();
        assertTrue(prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The screen-lock click must leave the boost flag at the false the loop gave it.
        assertFalse(prefs.getBoolean(Constant.SCREEN_LOCK_BOOST, true));
    }
}
