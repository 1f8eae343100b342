/*
 * Starts MainActivity under Robolectric with a chosen battery temperature. It checks the tab set,
 * the temperature gauge's value and colour, the once-a-minute limit on boost and cool, the
 * permission path to device info, and the intents started from the Tools and About tabs. The
 * static state these flows leave behind (the CoolingActivity instance and the HomeFragment flags)
 * is reset so each test starts clean.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.Animation.ArcProgress;
import com.cyrivex.cooler.master.pro.android.cooler.Host;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices.Lock_Screen_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app;
    ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // A cooling run in an earlier test would otherwise leave the gauge five degrees lower.
        CoolingActivity.INSTANCE = null;
    }

    private MainActivity start(int temperature) {
        // The sticky broadcast is in place before the activity starts, so the home tab reads it.
        // The value is in tenths: 312 means 31.2°C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        return Robolectric.setupActivity(MainActivity.class);
    }

    private View tab(MainActivity activity, int position, int id) {
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(position, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    @Test
    public void startOpensThreeTabsAndTheUnlockService() {
        MainActivity activity = start(312);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(0));
        assertEquals("Tools", pager.getAdapter().getPageTitle(1));
        assertEquals("About", pager.getAdapter().getPageTitle(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_cpu).getVisibility());
        // The first service started is the one MainActivity starts in onCreate.
        assertEquals(Lock_Screen_Service.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void gaugeShowsTheBatteryTemperatureInItsColour() throws Exception {
        final MainActivity activity = start(312);
        final ArcProgress gauge = (ArcProgress) activity.findViewById(R.id.progressBar_cpu);
        // progress has no getter, so it is read by reflection. 31.2°C shows as progress 31, with
        // the fraction dropped, and the gauge is drawn in colorPrimary.
        Host.waitFor(() -> (int) ReflectionHelpers.getField(gauge, "progress") == 31, 5);
        assertEquals("31.2°C", ((TextView) activity.findViewById(R.id.text_cpu)).getText().toString());
        assertEquals(app.getResources().getColor(R.color.colorPrimary), (int) ReflectionHelpers.getField(gauge, "finishedStrokeColor"));

        // 356 (35.6°C) gives progress 35 and turns the gauge red.
        final ArcProgress hot = (ArcProgress) start(356).findViewById(R.id.progressBar_cpu);
        Host.waitFor(() -> (int) ReflectionHelpers.getField(hot, "progress") == 35, 5);
        assertEquals(app.getResources().getColor(R.color.redColor), (int) ReflectionHelpers.getField(hot, "finishedStrokeColor"));
    }

    @Test
    public void gaugeIsFiveDegreesLowerOnceACoolingRan() throws Exception {
        // Only creating CoolingActivity is enough. Afterwards 31.2°C is shown as 26.2°C.
        Robolectric.buildActivity(CoolingActivity.class).create();
        final TextView text = (TextView) start(312).findViewById(R.id.text_cpu);
        Host.waitFor(() -> "26.2°C".equals(text.getText().toString()), 5);
    }

    @Test
    public void boostAndCoolOpenTheirScreenOnceAMinuteAndTheCompletedScreenBetween() {
        MainActivity activity = start(312);
        // The first press opens BoostActivity. A second press right after opens CompletedActivity
        // and sets FLAG_BOOST; the cool button works the same way.
        activity.findViewById(R.id.fab_boost).performClick();
        assertEquals(BoostActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.fab_boost).performClick();
        assertEquals(CompletedActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, HomeFragment.FLAG_BOOST);

        activity.findViewById(R.id.cool_btn).performClick();
        assertEquals(CoolingActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.cool_btn).performClick();
        assertEquals(CompletedActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, HomeFragment.FLAG_COOL);
        // The flags are static and outlive the activity, so they are cleared for later tests.
        HomeFragment.FLAG_BOOST = HomeFragment.FLAG_COOL = false;
    }

    @Test
    public void deviceInfoAsksForThePhoneStateFirst() {
        MainActivity activity = start(312);
        View deviceInfo = tab(activity, 1, R.id.device_info_div);
        // Without the permission, the click goes through checkPermission, which requests it with
        // code 123. Robolectric records the request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        deviceInfo.performClick();
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowApp.getNextStartedActivity().getAction());

        // The result is delivered by hand. MainActivity passes it on to the fragments, and the
        // Tools tab then opens DeviceInfoActivity and shows the toast.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DeviceInfoActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals("Getting your Device Permissions", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same click opens the screen directly, without a
        // request.
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        deviceInfo.performClick();
        assertEquals(DeviceInfoActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolsOpenTheAppManagerAndTheGallery() {
        MainActivity activity = start(312);
        tab(activity, 1, R.id.manage_app_div).performClick();
        assertEquals("com.cyrivex.cooler.master.pro.android.cooler.AppTaskActivity",
                shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.boost_space_div).performClick();
        Intent gallery = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // No ad server answers here, so the banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.BannerAdd).getVisibility());
    }

    @Test
    public void aboutOpensSettingsAboutUsShareAndFeedback() {
        MainActivity activity = start(312);
        tab(activity, 2, R.id.settings_div).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.about_div).performClick();
        assertEquals(AboutUs.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.share_div).performClick();
        // Share and feedback both go through a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        activity.findViewById(R.id.feedback_div).performClick();
        Intent email = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The feedback intent has the same shape as the one AboutUs.emailUs builds: SENDTO with a
        // bare "mailto:".
        assertEquals("mailto:", email.getDataString());
    }
}
