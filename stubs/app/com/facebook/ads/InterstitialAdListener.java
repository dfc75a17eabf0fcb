/*
 * Stand-in for the Audience Network SDK's InterstitialAdListener, with the callbacks the
 * activities implement. The stand-in InterstitialAd only ever calls onError.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
