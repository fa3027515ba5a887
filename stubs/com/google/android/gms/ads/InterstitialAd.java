// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): its interstitial never
// loads, so every action that waits for one runs at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show, and no ad ever closes. */
    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
