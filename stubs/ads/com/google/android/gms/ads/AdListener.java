package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's AdListener (ads are not rebuilt here): just the callbacks that
 * FullAdListener overrides, each doing nothing.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
