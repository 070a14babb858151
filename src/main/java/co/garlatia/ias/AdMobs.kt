/*
 * Builds default ad requests and starts loading banner, interstitial and rewarded video ads,
 * returning the interstitial and rewarded ad objects so the caller can show them later. Ad unit
 * ids come from the activity's string resources. The rewarded helper attaches the caller's
 * listener before loading, so the load callbacks reach it.
 */
package co.garlatia.ias

import android.support.v7.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdMobs {
    companion object {

        fun loadBanner(adView: AdView) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }

        /**
         * Returns right after starting the load, so the caller must check isLoaded before calling
         * show.
         */
        fun loadInterstitialAd(activity: AppCompatActivity): InterstitialAd {
            return InterstitialAd(activity).apply {
                adUnitId = activity.getString(R.string.interstitial_ad_unit_id)
                loadAd(AdRequest.Builder().build())
            }
        }
        fun loadRewardedVideoAd(activity: AppCompatActivity, listener: RewardedVideoAdListener): RewardedVideoAd {
            // The SDK hands back its rewarded instance for this context, so the listener set here
            // is the one that receives its callbacks.
            val mRewardedVideoAd: RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
            mRewardedVideoAd.setRewardedVideoAdListener(listener)
            mRewardedVideoAd.loadAd(
                    activity.getString(R.string.ADMOB_APP_UNIT_REWARDED_ID),
                    AdRequest.Builder().build())
            return mRewardedVideoAd
        }

    }
}
