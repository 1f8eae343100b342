/*
 * Shows the battery temperature on an arc gauge and routes the boost and cool buttons to their
 * screens. onCreateView reads an offset from CoolingActivity, has getBatteryTemp build a receiver
 * for the sticky battery broadcast, and registers it. Each broadcast stores a value in the static
 * temp and starts a worker thread that steps the gauge from 0 up to it through handler. Clicks
 * compare last-click times kept in the "duration" preferences to choose between the full screen
 * and CompletedActivity, and onDestroy unregisters the receiver.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrivex.cooler.master.pro.android.cooler.Animation.ArcProgress;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Adds;

import java.io.File;
import java.text.DecimalFormat;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private ArcProgress cpuProgress;
    private TextView cpu_txt;
    /**
     * Gauge threads post every view change through this handler, so setProgress and setText are
     * not called from the worker thread itself.
     */
    private Handler handler = new Handler();

    private FragmentActivity fragmentActivity = new FragmentActivity();
    BroadcastReceiver batteryTempReceiver;
    IntentFilter intentfilter;

    Button boost_btn;
    Button cool_btn;

    /**
     * Each flag is set to true just before CompletedActivity is opened from a repeat click; being
     * static, the value outlives this fragment and nothing here clears it.
     */
    public static boolean FLAG_COOL = false;
    public static boolean FLAG_BOOST = false;
    public static boolean FLAG_CACHE = false;

    SharedPreferences preferences;

    CoolingActivity coolActivity = new CoolingActivity();
    String data = " ";
    /**
     * Degrees subtracted from every reading: 5 when data is exactly "5", otherwise 0.
     */
    Integer mdata = 0 ;

    /**
     * Last adjusted temperature in °C, written by the receiver and read when each posted update
     * runs, so every update shows the latest reading.
     */
    public static float temp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);

        preferences = getContext().getSharedPreferences("duration", Context.MODE_PRIVATE);

        cpuProgress = (ArcProgress) v.findViewById(R.id.progressBar_cpu);
        cpu_txt = (TextView) v.findViewById(R.id.text_cpu);

        boost_btn = (Button) v.findViewById(R.id.fab_boost);
        cool_btn = (Button) v.findViewById(R.id.cool_btn);

        // Any exception from this lookup is swallowed, leaving data as " " and the offset at 0.
        try{
            data = CoolingActivity.getActivityInstance().getData();
        }catch (Exception e){

        }

        Log.d("Text",data);
        Log.d("Text2", String.valueOf(mdata));
        if(data.equals("5")){
            mdata = 5;
        }

        // The receiver has to be built by getBatteryTemp() before registerReceiver is called, or a
        // null receiver would be registered. ACTION_BATTERY_CHANGED is sticky, so the gauge fills
        // as soon as this is registered, which may be at once: mdata is set first.
        intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getBatteryTemp();
        getContext().registerReceiver(batteryTempReceiver, intentfilter);

        boost_btn.setOnClickListener(this);
        cool_btn.setOnClickListener(this);

        return v;
    }
    /**
     * Only builds the receiver and stores it in batteryTempReceiver; registering it is up to the
     * caller, and onDestroy unregisters this same object.
     */
    public void getBatteryTemp() {
        batteryTempReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(data ==null) {
                     // EXTRA_TEMPERATURE is in tenths of a degree Celsius and a missing extra
                     // counts as 0: 352 becomes 35.2, and an offset of 5 gives 30.2.
                     temp = (float) (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10 - mdata;
                }else{
                     temp = (float) (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10 - mdata;
                }



                // Each broadcast starts its own thread, so readings that arrive close together can
                // animate the gauge at the same time.
                Thread gaugeThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Counts from 0 to the whole part of temp inclusive: 30.2 gives 31 steps;
                        // a temp of -1 or below gives none.
                        for (int i = 0; i <= (int) temp; i++) {
                            final int degree = i;
                            handler.post(new Runnable() {
                                public void run() {
                                    cpuProgress.setProgress(degree);
                                    cpu_txt.setText((new DecimalFormat("##.##").format((temp))+"°C"));
                                    // getResources throws once the fragment is detached while
                                    // steps are still queued; the catch keeps that from crashing
                                    // the update.
                                    try {
                                        // Below 28 the arc colour is left as it was; 28 to 34
                                        // switches it to the primary colour and anything above 34
                                        // to red.
                                        if (degree >= 28 && degree <= 34) {
                                            cpuProgress.setFinishedStrokeColor(getResources().getColor(R.color.colorPrimary));
                                        } else if (degree > 34){
                                            cpuProgress.setFinishedStrokeColor(getResources().getColor(R.color.redColor));
                                    }
                                    }catch (Exception e){
                                        e.getMessage();
                                    }
                                }
                            });
                            try {
                                // 50 ms per step, so 31 steps take about 1.5 s.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                gaugeThread.start();
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (FragmentActivity) activity;
    }

    private static boolean isRooted() {
        return findBinary("su");
    }

    /**
     * Probes a fixed list of directories for a file with this name and returns on the first hit;
     * only existence is tested.
     */
    public static boolean findBinary(String binaryName) {
        boolean found = false;
        if (!found) {
            String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                    "/data/local/xbin/", "/data/local/bin/",
                    "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
            for (String where : places) {
                if (new File(where + binaryName).exists()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fab_boost:
                // The stored time defaults to 0, so a first click opens BoostActivity. E.g. stored
                // 1,000,000 and now 1,030,000: 1,060,000 is not below now, so CompletedActivity
                // opens. The time is saved only on the full path, so repeat clicks do not extend
                // the window.
                long click_time =  preferences.getLong("click_time_boost", 0);
                long end_time = System.currentTimeMillis();
                // Within one minute of the last boost, go straight to the result screen
                if(click_time+60000L < end_time) {

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("click_time_boost", end_time);
                    editor.commit();

                    Intent i = new Intent(getContext(), BoostActivity.class);
                    getContext().startActivity(i);
                    Adds.InterstitialAdd(getContext());

                }else{
                    FLAG_BOOST= true;
                    Intent i = new Intent(getContext(), CompletedActivity.class);
                    getContext().startActivity(i);
                    Adds.InterstitialAdd(getContext());
                }
                break;
            case R.id.cool_btn :
                // Same one-minute rule as the boost button, kept under its own key so the two
                // buttons are timed separately.
                long click_time2 =  preferences.getLong("click_time_cool", 0);
                long end_time2 = System.currentTimeMillis();

                if(click_time2+60000L < end_time2) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("click_time_cool", end_time2);
                    editor.commit();
                    Intent i = new Intent(getContext(), CoolingActivity.class);
                    getContext().startActivity(i);
                    Adds.InterstitialAdd(getContext());
                }else{
                    FLAG_COOL= true;
                    Intent i = new Intent(getContext(), CompletedActivity.class);
                    getContext().startActivity(i);
                    Adds.InterstitialAdd(getContext());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreateView, so broadcasts stop starting gauge
        // threads once the fragment is gone.
        getContext().unregisterReceiver(batteryTempReceiver);
    }
}
