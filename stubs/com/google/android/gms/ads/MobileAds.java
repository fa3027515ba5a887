// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** No ad service is reached; there is nothing to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
