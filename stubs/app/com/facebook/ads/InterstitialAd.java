/*
 * Stand-in for the Audience Network SDK's InterstitialAd: the served SDK needs Facebook's ad
 * servers, which no machine here reaches. A load never fills: the listener hears onError with
 * AdError.NO_FILL, isAdLoaded stays false and nothing shows.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Called at once, on the caller's thread; the SDK reports load results asynchronously.
        if (adListener != null)
            adListener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
