// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener (not served here).
package com.google.android.gms.ads.reward;

/**
 * Of these, the RewardedVideoAd stub only ever calls onRewardedVideoAdLoaded,
 * onRewardedVideoAdOpened and onRewardedVideoAdClosed.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
