/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served here). The stand-in
 * InterstitialAd never fills a request, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is declared; the library's AdListener has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
