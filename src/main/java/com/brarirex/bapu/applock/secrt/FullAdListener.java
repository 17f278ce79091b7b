package com.brarirex.bapu.applock.secrt;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener whose callbacks take no action. The context is only stored.
 */
public class FullAdListener extends AdListener {

    private Context mContext;

    public FullAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Every error code reaches the default branch and returns without handling.
        switch (errorCode) {
            default:
                return;
        }
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when the ad is displayed.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when when the interstitial ad is closed.
    }
}
