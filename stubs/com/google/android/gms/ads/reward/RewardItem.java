// Stand-in for the Google Mobile Ads SDK's RewardItem (not served here): the app only passes it on.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK interface declares getType and getAmount.
 */
public interface RewardItem {
}
