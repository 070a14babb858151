// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd (not served here). With no network every
// load succeeds with a blank video, reported on the main looper; a shown video opens and closes at once.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;

/**
 * A concrete class with a public constructor here; in the SDK RewardedVideoAd is an interface
 * whose instance comes from MobileAds.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Ignores the request and always succeeds on the next main-looper pass; the SDK can fail and
     * call onRewardedVideoAdFailedToLoad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.adUnitId = adUnitId;
            loaded = true;
            Log.i("Ads", "rewarded video loaded: " + adUnitId);
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    /**
     * Opened and closed fire at once inside show, with no started, completed or onRewarded call,
     * so no reward is granted, unlike the SDK.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "rewarded video shown: " + adUnitId);
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdClosed();
        }
    }
}
