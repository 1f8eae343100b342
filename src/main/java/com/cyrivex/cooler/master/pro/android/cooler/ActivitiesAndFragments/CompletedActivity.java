/*
 * Shows a "done" screen: the image bounces in, and when that ends the toolbar title and message
 * are chosen from HomeFragment's static flags. The flags are checked in the order FLAG_CACHE,
 * FLAG_BOOST, FLAG_COOL, and the matching flag is cleared. The message then shakes into view. The
 * flags are shared static state, so whichever screen starts this activity has to set one first, or
 * the layout's default title and text remain.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Adds;

public class CompletedActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView complteImg;
    TextView complete_text;
    AdView bannerAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);

        toolbar = (Toolbar)findViewById(R.id.completed_toolbar);
        complteImg = (ImageView)findViewById(R.id.completed_img);
        complete_text = (TextView)findViewById(R.id.completed_txt);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bannerAdd=(AdView)findViewById(R.id.BannerAdd);

       // The banner request is issued before the animations start, so the ad loads in parallel
       // with them.
       Adds.BannerAdd(bannerAdd);



        final Animation bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in_activity);
        final Animation shake_anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);

        // Made visible just before its bounce starts, so the image appears together with the
        // animation.
        complteImg.setVisibility(View.VISIBLE);
        complteImg.startAnimation(bounce_anim);
        // Attached right after startAnimation in the same UI-thread pass, which is early enough
        // for onAnimationEnd to be delivered.
        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Only the first set flag is used and reset. If two were set, for example cache
                // and cool, this visit shows "Cache" and the cool flag stays true for a later
                // visit.
                if(HomeFragment.FLAG_CACHE)
                {
                    toolbar.setTitle("Cache");
                    complete_text.setText("Cache Already Cleared");
                    HomeFragment.FLAG_CACHE = false;
                }
                else if(HomeFragment.FLAG_BOOST){
                    toolbar.setTitle("Boost");
                    complete_text.setText("Already Boosted");
                    HomeFragment.FLAG_BOOST =false;
                }
                else if(HomeFragment.FLAG_COOL){
                    toolbar.setTitle("Cool");
                    complete_text.setText("Already Cooled");
                    HomeFragment.FLAG_COOL =false;

                }
                // Runs whether or not a flag matched, so the message always shakes in after the
                // bounce ends.
                complete_text.setVisibility(View.VISIBLE);
                complete_text.startAnimation(shake_anim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
