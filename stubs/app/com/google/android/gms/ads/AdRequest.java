/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served here). A request
 * carries nothing: the stand-in InterstitialAd never fills it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Only build(); the library's Builder also adds keywords and other request options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
