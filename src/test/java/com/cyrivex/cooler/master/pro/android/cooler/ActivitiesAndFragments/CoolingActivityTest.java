/*
 * Tests CoolingActivity. The first test runs a full cooling from a set temperature, checks the
 * final texts and layout, then presses the toolbar arrow and expects MainActivity with a
 * "coolerval" extra. The second test starts with screen lock and smart charge turned off and no
 * SettingsActivity state. It checks that the feature cards and their buttons switch the features
 * on, start ScreenOnOffService, and that the other buttons open the boost and app-manager screens.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.Constant.Constant;
import com.cyrivex.cooler.master.pro.android.cooler.Host;
import com.cyrivex.cooler.master.pro.android.cooler.Pref_DB;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices.ScreenOnOffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoolingActivityTest {

    @Test
    public void coolingCountsDownFiveDegreesThenShowsTheResultAndItsArrowReturnsHome() throws Exception {
        // CoolingActivity reads this static value when it starts. With 31.2 the test expects the
        // countdown to end at "27°C".
        HomeFragment.temp = 31.2f;
        final CoolingActivity activity = Robolectric.setupActivity(CoolingActivity.class);
        final TextView result = (TextView) activity.findViewById(R.id.total_killed_process);
        // Polls until the countdown has finished and the result text is set, with 25 as the limit.
        Host.waitFor(() -> "Cpu Cooled".equals(result.getText().toString()), 25);

        assertEquals("27°C", ((TextView) activity.findViewById(R.id.cooling_txt)).getText().toString());
        assertEquals("Your CPU is Cool Down", ((TextView) activity.findViewById(R.id.cool_complete_txt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.main_div).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView_lay).getVisibility());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.boost_toolbar);
        // The toolbar's navigation arrow is an ImageButton child, so the loop finds it by type and
        // clicks it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The extra is the string "5", not an int.
        assertEquals("5", home.getStringExtra("coolerval"));
    }

    @Test
    public void cardsShowWhileTheirFeatureIsOffAndTheirButtonsTurnItOnWithoutTheSettingsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Written as explicit false because Pref_DB treats a missing flag as enabled. Without
        // these entries both cards would be hidden.
        app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putBoolean(Constant.ENABLE_SCREEN_LOCK, false).putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        // As in a new process, where the settings screen was never created.
        SettingsActivity.mainDb = null;
        // Clearing these statics means the cards and buttons must work from the preferences alone.
        SettingsActivity.screen_lock_switch = SettingsActivity.smart_charge_switch = null;

        // Only create is run. The checks below therefore rely on what onCreate sets up.
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).create().get();
        View smartChargeCard = activity.findViewById(R.id.smart_charge_card);
        View screenLockCard = activity.findViewById(R.id.screen_lock_card);
        assertEquals(View.VISIBLE, smartChargeCard.getVisibility());
        assertEquals(View.VISIBLE, screenLockCard.getVisibility());

        // Each click must save true under its own key and hide its card at once. The assertions
        // cover both effects.
        activity.findViewById(R.id.enable_smart_charg_btn).performClick();
        activity.findViewById(R.id.enable_screen_lock_btn).performClick();
        assertTrue(new Pref_DB(app).getBoolean(Constant.ENABLE_SMART_CHARGE));
        assertTrue(new Pref_DB(app).getBoolean(Constant.ENABLE_SCREEN_LOCK));
        assertEquals(View.GONE, smartChargeCard.getVisibility());
        assertEquals(View.GONE, screenLockCard.getVisibility());
        // The ads SDK starts a service of its own before.
        List<Intent> services = shadowApp.getAllStartedServices();
        // The last started service is checked, not the first, because another service is started
        // earlier.
        assertEquals(ScreenOnOffService.class.getName(), services.get(services.size() - 1).getComponent().getClassName());

        activity.findViewById(R.id.boost_btn).performClick();
        assertEquals(BoostActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.manage_app_btn).performClick();
        // AppTaskActivity is in another package and is not imported here, so its class name is
        // compared as a literal string.
        assertEquals("com.cyrivex.cooler.master.pro.android.cooler.AppTaskActivity",
                shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}
