/*
 * Robolectric tests of MainActivity's ads, judged by the "Ads" log lines the stub ad classes write
 * and by whether the next-level button is enabled. The stubs report loads by posting to the main
 * looper, so a test idles that looper before checking anything a load causes, while shows run at
 * once inside the call.
 */
package co.garlatia.ias

import android.widget.Button
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun adLogs() = ShadowLog.getLogsForTag("Ads").map { it.msg }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the load results the stubs posted; without it no ad is loaded yet and nothing can
        // be shown.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun rewardedVideoIsLoadedAndShownAfterLaunch() {
        val activity = launch()
        val unit = activity.getString(R.string.ADMOB_APP_UNIT_REWARDED_ID)
        // Loaded must come before shown, since the stub's show does nothing and logs nothing until
        // its posted load has run.
        assertEquals(listOf("rewarded video loaded: $unit", "rewarded video shown: $unit"),
            adLogs().filter { it.startsWith("rewarded") })
    }

    @Test
    fun bothBannersLoad() {
        launch()
        assertTrue(adLogs().containsAll(listOf("banner loaded: adView", "banner loaded: adView_second")))
    }

    @Test
    fun nextLevelShowsTheLoadedAdAndWaitsForAFreshOne() {
        val activity = launch()
        val button = activity.findViewById<Button>(R.id.next_level_button)
        assertTrue(button.isEnabled)

        button.performClick()

        assertTrue(adLogs().any { it.startsWith("interstitial shown") })
        // The stub closes the interstitial inside show, so a fresh load has been requested but not
        // yet delivered; idling delivers it.
        assertFalse(button.isEnabled)
        ShadowLooper.idleMainLooper()
        assertTrue(button.isEnabled)
    }

    @Test
    fun nextLevelBeforeTheAdLoadedToastsAndLoadsAFreshOne() {
        // create() alone, with no looper idle, leaves the posted interstitial load undelivered, so
        // no ad is loaded yet.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val button = activity.findViewById<Button>(R.id.next_level_button)
        assertFalse(button.isEnabled)

        button.performClick()

        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper()
        assertTrue(button.isEnabled)
    }

    @Test
    fun loadInterstitialAdCarriesTheUnitIdAndLoads() {
        val activity = launch()
        val ad = AdMobs.loadInterstitialAd(activity)
        assertEquals(activity.getString(R.string.interstitial_ad_unit_id), ad.adUnitId)
        ShadowLooper.idleMainLooper()
        assertTrue(ad.isLoaded)
    }

    @Test
    fun loadRewardedVideoAdTellsItsListenerOfTheLoad() {
        val activity = launch()
        val heard = mutableListOf<String>()
        // A dynamic proxy answers every listener method by recording its name; returning null
        // suits these void methods.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RewardedVideoAdListener::class.java)) { _, method, _ ->
            heard += method.name
            null
        } as RewardedVideoAdListener

        AdMobs.loadRewardedVideoAd(activity, listener)
        ShadowLooper.idleMainLooper()

        // Only the load callback, because loading never opens or closes the video.
        assertEquals(listOf("onRewardedVideoAdLoaded"), heard)
    }
}
