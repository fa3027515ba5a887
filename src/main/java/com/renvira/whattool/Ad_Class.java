package com.renvira.whattool;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad and counts the clicks that may show it.
 */
public class Ad_Class {
    /**
     * An interstitial may show on every ADS_EVERY-th counted click.
     */
    private static final int ADS_EVERY = 3;
    private static int clicks = 0;

    private final Context context;
    private InterstitialAd mInterstitialAd;

    public Ad_Class(Context context) {
        this.context = context;
        createAd();
    }

    public InterstitialAd getAd() {
        return mInterstitialAd;
    }

    public void createAd() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build());
    }

    public static void int_add_class_plus() {
        clicks++;
    }

    /**
     * 0 on every ADS_EVERY-th counted click, when a loaded interstitial may be shown.
     */
    public static int count_add() {
        return clicks % ADS_EVERY;
    }
}
