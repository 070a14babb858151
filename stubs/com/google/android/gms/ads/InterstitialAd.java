// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served here). With no network every
// load succeeds with a blank ad, reported on the main looper; a shown ad is closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    /**
     * The context is ignored here, whereas the SDK builds the ad with it.
     */
    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The request is ignored and every load succeeds on the next main-looper pass, calling
     * onAdLoaded; the SDK may instead fail and call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            Log.i("Ads", "interstitial loaded: " + adUnitId);
            adListener.onAdLoaded();
        });
    }

    /**
     * Nothing is displayed: onAdClosed runs at once inside show, while the SDK calls onAdOpened
     * first and onAdClosed only when the user dismisses the ad.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "interstitial shown: " + adUnitId);
        adListener.onAdClosed();
    }
}
