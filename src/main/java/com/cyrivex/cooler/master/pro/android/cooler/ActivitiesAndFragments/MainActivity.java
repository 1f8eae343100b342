/*
 * Hosts the three main tabs in a ViewPager and starts Lock_Screen_Service each time it is created.
 * It keeps the live instance in a static field so that fragments can call checkPermission without
 * a reference to it. It passes every permission result on to each fragment, and each fragment
 * picks out request code 123 itself.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.ReceiversAndServices.Lock_Screen_Service;

/**
 * The launcher: the Home, Tools and About tabs in a pager.
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] TITLES = {"Home", "Tools", "About"};

    /**
     * The shown instance, for the static checkPermission().
     */
    private static MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the pager builds any fragment, so a fragment's call to checkPermission finds
        // an instance. If the activity is created again, the newest instance replaces the old one.
        activity = this;

        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Home and 1 is Tools; every other position gives About. getCount
                // keeps positions in 0-2, the same range that TITLES indexes.
                if (position == 0) {
                    return new HomeFragment();
                } else if (position == 1) {
                    return new ToolsFragment();
                }
                return new AboutFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });

        // Called on every creation, including after a rotation. If the service is already running,
        // a new start only delivers another start command to it.
        startService(new Intent(this, Lock_Screen_Service.class));
    }

    /**
     * True when the phone state may be read. Otherwise asks for it with request code 123, whose
     * result reaches the fragments through onRequestPermissionsResult, and returns false.
     */
    public static boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets every result, whatever the request code, so a fragment must check
        // the code before it acts.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
