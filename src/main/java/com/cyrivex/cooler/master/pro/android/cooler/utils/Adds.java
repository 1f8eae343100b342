/*
 * Loads AdMob ads into an interstitial, native express views or a banner. Each view method first
 * attaches a listener that makes the view visible once an ad loads, then requests an ad. The
 * interstitial path shows itself as soon as its ad finishes loading, so no separate show call is
 * needed.
 */
package com.cyrivex.cooler.master.pro.android.cooler.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.cyrivex.cooler.master.pro.android.cooler.R;

public class Adds {


    /**
     * Only one interstitial is held at a time; each InterstitialAdd call replaces the previous
     * one.
     */
    private static InterstitialAd mInterstitialAd;

    public static void InterstitialAdd(Context c){
        mInterstitialAd = new InterstitialAd(c);
        mInterstitialAd.setAdUnitId(c.getString(R.string.interstitialAds));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            // Showing from onAdLoaded means that calling InterstitialAdd alone puts the ad on
            // screen once it is ready.
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }
    private static void showInterstitial() {
        // The isLoaded check keeps show from running on an ad that has not finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public static void NativeAddMedium(final NativeExpressAdView adViewMediam){
        adViewMediam.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view only becomes visible here; if loading fails, it keeps whatever
                // visibility it already had.
                adViewMediam.setVisibility(View.VISIBLE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adViewMediam.loadAd(adRequest);
    }

    public static void NativeAddLarge(final NativeExpressAdView adViewLarge){
        adViewLarge.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewLarge.setVisibility(View.VISIBLE);

            }
        });
                AdRequest adRequest2 = new AdRequest.Builder()
                        .build();
                adViewLarge.loadAd(adRequest2);

            }


    public static void BannerAdd(final AdView mAdView){
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }
}
