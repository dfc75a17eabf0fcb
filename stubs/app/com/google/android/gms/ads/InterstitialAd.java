/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served here). No ad
 * server is reached: a load never fills, the listener never hears onAdLoaded and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    /**
     * Context is ignored, and loadAd skips the library's check that an ad unit ID is set.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The request never fills, so adListener hears nothing.
    }

    public void show() {
        // Nothing was loaded, so nothing shows.
    }
}
