/*
 * Stand-in for the Audience Network SDK's AdError: the error that the stand-in InterstitialAd
 * reports for every load, since no ad server is reached.
 */
package com.facebook.ads;

/**
 * No getErrorCode or getErrorMessage here, unlike the SDK.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
