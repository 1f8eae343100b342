/*
 * Builds a menu screen of four tappable rows plus a banner ad. The rows open the settings screen,
 * open the about screen, offer a share chooser, or start feedback through AboutUs.emailUs. All
 * views are looked up and all listeners bound inside onCreateView before the inflated view is
 * returned, so each row responds as soon as the fragment is shown.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Adds;

public class AboutFragment extends Fragment {
    RelativeLayout settings_div, aboutDiv, shareDiv, feedbackDiv;
    AdView bannerAdd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.about_fragment,container,false);


        settings_div = (RelativeLayout) v.findViewById(R.id.settings_div);
        aboutDiv = (RelativeLayout) v.findViewById(R.id.about_div);
        shareDiv = (RelativeLayout) v.findViewById(R.id.share_div);
        feedbackDiv = (RelativeLayout) v.findViewById(R.id.feedback_div);
        bannerAdd=(AdView)v.findViewById(R.id.BannerAdd);


       // The banner is handed to the shared Adds helper right after lookup, so the ad request
       // starts while the view is being created.
       Adds.BannerAdd(bannerAdd);

        settings_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent to SettingsActivity, started through the fragment's context
                // rather than through the fragment.
                Intent i = new Intent(getContext(),SettingsActivity.class);
                getContext().startActivity(i);
            }
        });

        aboutDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(),AboutUs.class);
                getContext().startActivity(i);
            }
        });

        shareDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();


            }
        });
        feedbackDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback uses the static helper on AboutUs with this fragment's context, so no
                // AboutUs screen is opened first.
                AboutUs.emailUs(getContext());
            }
        });

        return v;
    }

    public void shareApp() {
        // Subject and body get the same text: the localized share message with the store link
        // joined directly after it, so any space between them has to come from the string
        // resource.
        String str = this.getResources().getString(R.string.setting_share_content) + "https://play.google.com/store/apps/details?id=com.example.cleaner";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, str);
        intent.putExtra(Intent.EXTRA_TEXT, str);
        // If starting the chooser throws, a long toast shows the more_share_soft message and the
        // fragment keeps running.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.more_share)));
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.more_share_soft), Toast.LENGTH_LONG).show();
        }


    }
}
