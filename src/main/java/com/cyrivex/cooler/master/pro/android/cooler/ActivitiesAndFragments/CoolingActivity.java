/*
 * Runs a cooling screen that fades in a fan panel, then spins the fan, fades the background from
 * red to dark yellow and counts a displayed temperature down from HomeFragment.temp. The countdown
 * runs on a background thread and posts each step to the main thread through a Handler. When the
 * count ends, a chain of animation listeners hides the fan area, shows a completion mark and text,
 * slides up the lower layout, staggers the card entries and then requests an interstitial ad.
 * onDestroy interrupts the countdown and drops queued handler posts, and the static INSTANCE gives
 * other code the running activity and its data string.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.cyrivex.cooler.master.pro.android.cooler.Animation.ArcProgress;
import com.cyrivex.cooler.master.pro.android.cooler.AppTaskActivity;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Adds;
import com.cyrivex.cooler.master.pro.android.cooler.utils.CardViewPreferences;

import java.text.DecimalFormat;

public class CoolingActivity extends AppCompatActivity {
     /**
      * The no-argument Handler binds to the looper of the thread that builds the activity, which
      * is the main thread, so runnables the countdown thread posts here may touch views.
      */
     Handler handler=new Handler();
    Toolbar toolbar;
    ImageView fan_img,complete_mark;
    Animation zoom_out,shake_anim,bounce_anim,bottom_top_complete_anim,bottomTopAnim;
    TextView cooling_tv,complete_mark_txt,total_cool;
    float tempreture;
    private ArcProgress cpuProgrees;
    CardView smartChargeCard,lockScreenCard,manageAppCard,boostCard;
    RelativeLayout fan_div,main_div,cardViewLay,overlayMainDiv;
    LinearLayout bottomTopLay;
    NativeExpressAdView adviewLarge,adviewMedium; //Native Add
    AdView bannerAdd; // BannerAdd
    Button smartChargeBtn, screenLockBtn, boostBtn, manageAppBtn;
    /**
     * This string is sent as the "coolerval" extra by the toolbar navigation and is also returned
     * by getData.
     */
    String data ="5";
    Thread countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        // Set before any view lookup, so getActivityInstance returns this activity from here on; a
        // later CoolingActivity replaces it.
        INSTANCE = this;
        toolbar = (Toolbar) findViewById(R.id.boost_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the main screen, passing data under the key "coolerval".
                Intent i = new Intent(CoolingActivity.this, MainActivity.class);
                i.putExtra("coolerval", data);
                startActivity(i);
            }
        });

        //layoutic Items
        bottomTopLay = (LinearLayout) findViewById(R.id.bottomTopLay);
        cardViewLay = (RelativeLayout) findViewById(R.id.cardView_lay);
        overlayMainDiv = (RelativeLayout) findViewById(R.id.overlaymain_div);
        fan_div = (RelativeLayout) findViewById(R.id.fan_div);
        main_div = (RelativeLayout) findViewById(R.id.main_div);
        fan_img = (ImageView) findViewById(R.id.fan_img);
        cooling_tv = (TextView) findViewById(R.id.cooling_txt);
        complete_mark = (ImageView) findViewById(R.id.complete_mark);
        complete_mark_txt = (TextView) findViewById(R.id.cool_complete_txt);
        total_cool = (TextView) findViewById(R.id.total_killed_process);
        // Snapshot of the shared temperature at creation; the countdown thread reads
        // HomeFragment.temp again when it starts.
        tempreture = HomeFragment.temp;

                // The listener attached to this fade-in further down starts the whole cooling
                // sequence when the fade ends. The end callback fires on a later frame, so
                // attaching it after startAnimation still catches it.
                Animation fadeIn_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
                fan_div.setVisibility(View.VISIBLE);
                fan_div.startAnimation(fadeIn_anim);


        //when this background will animate successfully then animate the thread


        final Animation rotate_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);


        //Animation
        zoom_out= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fan_zoom_out);
        shake_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
        bounce_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in_activity);
        AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fan_zoom_out);
        bottom_top_complete_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop_comlete);
        bottomTopAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop);

        //Native AdLayout
        adviewMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        adviewLarge = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        //Banner ads find view by Id
        bannerAdd = (AdView) findViewById(R.id.BannerAdd);

        //adding Ads
        Adds.BannerAdd(bannerAdd);
        Adds.NativeAddMedium(adviewMedium);
        Adds.NativeAddLarge(adviewLarge);
        //Add end

        Log.d("textcool",data);



        //CARDVIEW

        smartChargeCard=(CardView)findViewById(R.id.smart_charge_card);
        lockScreenCard=(CardView)findViewById(R.id.screen_lock_card);
        manageAppCard=(CardView)findViewById(R.id.manage_app_card);
        boostCard=(CardView)findViewById(R.id.boost_card);

        //   BUTTONS

        smartChargeBtn=(Button)findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn=(Button)findViewById(R.id.enable_screen_lock_btn);
        boostBtn=(Button)findViewById(R.id.boost_btn);
        manageAppBtn=(Button)findViewById(R.id.manage_app_btn);

        // Hands the lock-screen and smart-charge cards to CardViewPreferences together with the
        // application context.
        CardViewPreferences.getCardPreference(getApplicationContext(), lockScreenCard ,smartChargeCard);

        manageAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent  i=new Intent(getApplicationContext(), AppTaskActivity.class);
                startActivity(i);
            }
        });

        smartChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is hidden right after the setting is applied, so its offer stays off
                // this screen once accepted.
                SettingsActivity.smartCharge(getApplicationContext());
                smartChargeCard.setVisibility(View.GONE);
            }
        });

        screenLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.screenLock(getApplicationContext());
                lockScreenCard.setVisibility(View.GONE);
            }
        });


        boostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  i=new Intent(getApplicationContext(),BoostActivity.class);
                startActivity(i);
            }
        });



        fadeIn_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //Set up rotate animation


                rotate_anim.setFillAfter(true);
                fan_img.startAnimation(rotate_anim);

                //fan and background animiation
            ObjectAnimator colorFade = ObjectAnimator.ofObject(main_div, "backgroundColor", new ArgbEvaluator(), getApplicationContext().getResources().getColor(R.color.redColor), getApplicationContext().getResources().getColor(R.color.darkYellow));
            colorFade.setDuration(10000);
            colorFade.setStartDelay(300);
            colorFade.start();

                // The loop starts at the truncated temperature and runs while i is at least temp
                // minus 5. For 42.7 the bound is 37.7, giving 42, 41, 40, 39 and 38, which is five
                // steps. For exactly 40.0 the bound is 35.0, giving six steps, 40 down to 35. Each
                // step waits 2.7 s, so five steps take about 13.5 s.
                countdown=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        float   battryTemp = HomeFragment.temp;
                        for(int i = ((int) battryTemp); i>=battryTemp-(5.0F);i--){
                            final int finalI = i;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The value formatted is an int, so "##.##" prints no fraction
                                    // digits; 38 is shown as "38°C".
                                    DecimalFormat decimalFormat=new DecimalFormat("##.##");
                                    cooling_tv.setText(decimalFormat.format(finalI)+"°C");
                                }
                            });
                            try {
                                // An interrupt from onDestroy surfaces here. If it lands while the
                                // thread is posting rather than sleeping, the interrupt flag stays
                                // set and the next sleep throws at once. In both cases the thread
                                // returns before it queues the completion block.
                                Thread.sleep(2700);
                            } catch (InterruptedException e) {
                                // The screen was closed.
                                return;
                            }
                        }
                        // The fan's animations have to change on the main thread, so the
                        // end-of-countdown work is handed back there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fan_img.clearAnimation();
                                fan_img.startAnimation(zoom_out);
                                // When the fan has zoomed out, the cooling panel is swapped for
                                // the overlay and the completion chain begins.
                                zoom_out.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        main_div.setVisibility(View.GONE);
                                        overlayMainDiv.setVisibility(View.VISIBLE);
                                        afterCoolingCompleteAnim();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        });
                    }
                });
                countdown.start();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread is only created when the fade-in ends, so it is still null if the activity
        // closes first.
        if (countdown != null) {
            countdown.interrupt();
        }
        // A null token removes every pending callback and message on this handler, so queued
        // temperature updates do not reach views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The steps chain through listeners: the bounce end hides the text, slides the mark up and
     * reveals the lower layout. The end of that slide shows the cards and starts their staggered
     * entry. The listeners are set just after the animations start; their end callbacks still
     * arrive on a later frame.
     */
    public void afterCoolingCompleteAnim()
    {
        complete_mark.setVisibility(View.VISIBLE);
        complete_mark.startAnimation(bounce_anim);
        complete_mark_txt.setText("Your CPU is Cool Down");
        complete_mark_txt.setVisibility(View.VISIBLE);
        complete_mark_txt.startAnimation(shake_anim);

        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                complete_mark_txt.setVisibility(View.GONE);
                complete_mark.startAnimation(bottom_top_complete_anim);
                //card movement and its animation here
                bottomTopLay.setVisibility(View.VISIBLE);
                bottomTopLay.startAnimation(bottomTopAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardViewLay.setVisibility(View.VISIBLE);
                total_cool.setText("Cpu Cooled");

                imgStarAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //Card anim Style
    private void imgStarAnim(){
        // Each card gets its own loaded animation because one Animation holds a single start
        // offset. With i starting at 1, the offsets are 500, 1000, 1500 and 2000 ms in array
        // order.
        int imgViewIds[] = {R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card,R.id.screen_lock_card};
        int i = 1;
        for (int viewId : imgViewIds) {
            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            fadeAnimation.setStartOffset(500 * i);
            CardView imgView = (CardView) findViewById(viewId);
            imgView.startAnimation(fadeAnimation);
            i++;
        }

        // startAnimation returns at once, so the interstitial is requested while the cards are
        // still sliding in, not after they finish.
        Adds.InterstitialAdd(getApplicationContext());

    }



    /**
     * Static handle filled in onCreate and read through getActivityInstance.
     */
    static CoolingActivity INSTANCE;
    public static CoolingActivity getActivityInstance(){
        return INSTANCE;
    }
    /**
     * Returns the same string that the toolbar navigation sends as the "coolerval" extra.
     */
    public String getData() {

        return data;
    }
}
