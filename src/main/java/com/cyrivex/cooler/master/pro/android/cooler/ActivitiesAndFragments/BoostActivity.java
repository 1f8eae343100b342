/*
 * Runs the RAM boost screen: a GIF shows for five seconds, then a clean starts and the screen
 * swaps to a result view whose check mark, bottom panel and feature cards animate in a chain.
 * Execute branches on Utils.getVersion(). One branch fills the process list synchronously with
 * Utils.kitkat_runningprocess. The other loads ProcessManager.getRunningApps in the background
 * into the shared Utils.pmanager. Either way, executeNext then runs SysRamCleanTask. Its callback
 * measures used RAM as capacity minus free before and after, and reports the difference together
 * with Utils.killedCount.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.cyrivex.cooler.master.pro.android.cooler.AppTaskActivity;
import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.SysRamCleanTask;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.callback.ICleanCallback;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Adds;
import com.cyrivex.cooler.master.pro.android.cooler.utils.CardViewPreferences;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BoostActivity extends AppCompatActivity {


    GifImageView booster_gif;
    RelativeLayout mainDiv,overlayMainDiv,cardViewLay;
    LinearLayout bottomTopLay;
    ImageView completeMark;
    /**
     * Created while the activity is constructed on the UI thread, so the delayed runnable it posts
     * also runs there.
     */
    Handler handler = new Handler();
    Handler handler2 = new Handler();
    Toolbar toolbar;
    TextView killed_tv;
    /**
     * Used RAM after the most recent clean, set in onFinish. Being static, it is shared by every
     * instance and keeps its value after this screen closes.
     */
    public static long ram;
    /**
     * Used RAM captured in onBegin. The freed amount shown is initialRam - ram. For example, 2.5
     * GB used before and 2.2 GB after reports about 300 MB.
     */
    long initialRam = 0;
    NativeExpressAdView adviewLarge, adviewMedium;
    AdView bannerAdd;
    CardView smartChargeCard,lockScreenCard,manageAppCard,boostCard;
    Button smartChargeBtn,screenLockBtn,manageAppBtn,boostBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        toolbar = (Toolbar)findViewById(R.id.boost_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeMark = (ImageView) findViewById(R.id.complete_mark);
        bottomTopLay = (LinearLayout) findViewById(R.id.bottomTopLay);
        mainDiv = (RelativeLayout) findViewById(R.id.mainDiv);
        overlayMainDiv = (RelativeLayout) findViewById(R.id.overlaymain_div);
        cardViewLay = (RelativeLayout) findViewById(R.id.cardView_lay);
        killed_tv = (TextView) findViewById(R.id.total_killed_process);

        booster_gif = (GifImageView) findViewById(R.id.booster_gif);

        smartChargeCard = (CardView)findViewById(R.id.smart_charge_card);
        lockScreenCard = (CardView)findViewById(R.id.screen_lock_card);
        manageAppCard =(CardView)findViewById(R.id.manage_app_card);
        boostCard = (CardView)findViewById(R.id.boost_card);


        smartChargeBtn = (Button) findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn = (Button)findViewById(R.id.enable_screen_lock_btn);
        boostBtn = (Button)findViewById(R.id.boost_btn);
        manageAppBtn= (Button)findViewById(R.id.manage_app_btn);
        // Hidden before any listener or animation is set up, and nothing in this class makes it
        // visible again.
        boostCard.setVisibility(View.GONE);

        CardViewPreferences.getCardPreference(getApplicationContext(),lockScreenCard,smartChargeCard);

        manageAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),AppTaskActivity.class);
                startActivity(i);
            }
        });
        smartChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls SettingsActivity's static smartCharge helper with the application context,
                // then hides this card at once.
                SettingsActivity.smartCharge(getApplicationContext());
                smartChargeCard.setVisibility(View.GONE);
            }
        });

        screenLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as the smart-charge button, through SettingsActivity.screenLock,
                // after which the lock-screen card is hidden.
                SettingsActivity.screenLock(getApplicationContext());
                lockScreenCard.setVisibility(View.GONE);
            }
        });
        adviewMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        adviewLarge = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        bannerAdd = (AdView)findViewById(R.id.BannerAdd);

        // The banner and both native ad views are requested during onCreate, so they load while
        // the boost animation plays.
        Adds.BannerAdd(bannerAdd);
        Adds.NativeAddMedium(adviewMedium);
        Adds.NativeAddLarge(adviewLarge);


        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        final Animation bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        final Animation bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        final Animation bottom_top_complete_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);




        // After a fixed 5000 ms delay, the clean is started and the result view replaces the main
        // view, unless the screen is closed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The handler already delivers on the UI thread, so runOnUiThread runs this inner
                // runnable immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This only starts the clean, which finishes later on its own. The view
                        // swap below does not wait for it.
                        Execute();
                        mainDiv.setVisibility(View.GONE);
                        overlayMainDiv.setVisibility(View.VISIBLE);
                        completeMark.setVisibility(View.VISIBLE);
                        completeMark.startAnimation(bounce_anim);
                        // The listener is attached right after startAnimation, in the same
                        // UI-thread pass before the first animation frame, so onAnimationEnd is
                        // still delivered.
                        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // When the bounce ends, the check mark starts rising and the
                                // bottom panel slides up at the same moment. The end of the rise
                                // is handled by the listener registered below.
                                completeMark.startAnimation(bottom_top_complete_anim);
                                bottomTopLay.setVisibility(View.VISIBLE);
                                bottomTopLay.startAnimation(bottomTopAnim);
                            }
                        });

                    }
                });

            }
        },5000);

        // Registered during onCreate, five seconds before this animation can start, so the handler
        // that reveals the cards is in place when the rise ends.
        bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardViewLay.setVisibility(View.VISIBLE);
                imgStarAnim();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // 5000 ms runnable, so the clean and the view changes do not run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Slides the four cards in one after another. Each card gets its own Animation instance
     * because the start offsets differ: 500, 1000, 1500 and 2000 ms for i = 1 to 4.
     */
    private void imgStarAnim() {

        int[] imgViewIds = new int[]{R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card, R.id.screen_lock_card};
        int i = 1;
        // Cards are looked up by id at animation time, so the boost card is animated too even
        // though it was set to GONE in onCreate.
        for (int viewId : imgViewIds) {
            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            fadeAnimation.setStartOffset(i * 500);

            CardView cardView = (CardView)findViewById(viewId);
            cardView.startAnimation(fadeAnimation);
            i++;
        }
        // The interstitial is requested as soon as the four card animations are scheduled, not
        // after they finish.
        Adds.InterstitialAdd(getApplicationContext());

    }


    public void Execute() {

        // On the asynchronous branch, doInBackground keeps the process listing off the UI thread,
        // and onPostExecute runs back on the UI thread before executeNext starts the clean.
        if (Utils.getVersion()) {
            Utils.kitkat_runningprocess(getApplicationContext());
            executeNext();
        } else {
            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override
                protected List<ProcessManager.Process> doInBackground(Void... params) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> apps) {
                    Utils.pmanager = apps;
                    executeNext();
                }
            }.execute();
        }
    }
    /**
     * The clean reads the process list, so it must be set before this runs.
     */
    private void executeNext()
    {


        // The task gets this callback and the application context and is started straight away
        // with execute().
        new SysRamCleanTask(new ICleanCallback() {
            @Override
            public void onBegin() {
                // Used RAM equals total capacity minus free. For example, 4 GB capacity with 1.5
                // GB free gives 2.5 GB used.
                initialRam = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());

            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onFinish()
            {
                 // Same formula after the clean. The toast formats initialRam - ram with
                 // formatShortFileSize and appends Utils.killedCount, which the result text view
                 // shows as well.
                 ram = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());
                Toast.makeText(getApplicationContext(),"RAM FREE" + Utils.formatShortFileSize(getApplicationContext(), (initialRam - ram)) + "\nApps Killed:" + Utils.killedCount, Toast.LENGTH_LONG).show();
                killed_tv.setText("\nApps Killed:" + Utils.killedCount);
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 15000);


            }
        },getApplicationContext()).execute();
    }
}
