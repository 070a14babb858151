/*
 * Shows a quiz site in a WebView, with two banners, an interstitial ad and a rewarded video ad
 * around it. The page to load comes from the launching intent's "postUrl" extra, or a default when
 * it is absent. Every link tapped in the page is intercepted: PDFs reload through a document
 * viewer prefix, and all other links start a new instance of this activity with the tapped URL as
 * its extra. The interstitial cycle keeps the next level button disabled until the current ad
 * loads or fails; a click shows the ad or advances directly, and each advance creates and loads a
 * fresh ad.
 */
package co.garlatia.ias

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.nabinbhandari.android.permissions.Permissions

class MainActivity : AppCompatActivity(), RewardedVideoAdListener {
    /**
     * Prefix placed before a PDF link so the viewer renders it inside the WebView.
     */
    var googleDocs:String ="https://docs.google.com/viewer?url="
    /**
     * Default page; onCreate replaces it with the intent extra when one is given, and it is the
     * reference domain for link checks.
     */
    private var postUrl: String = "https://quiz.jagranjosh.com/ias/"
    private var mRewardedVideoAd: RewardedVideoAd? = null
    override fun onRewarded(reward: RewardItem?) {

    }

    override fun onRewardedVideoAdClosed() {

    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {

    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    /**
     * The video is shown as soon as it loads, without waiting for user action; the isLoaded check
     * keeps show from running on an unready ad.
     */
    override fun onRewardedVideoAdLoaded() {
        try{
        if (mRewardedVideoAd!!.isLoaded) {
            mRewardedVideoAd!!.show()
        }
    }catch (e:NullPointerException){
            e.printStackTrace()
        }

    }

    override fun onRewardedVideoAdOpened() {

    }
    override fun onRewardedVideoCompleted() {

    }

    override fun onRewardedVideoStarted() {

    }
    var permissions = arrayOf( "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    var rationale = "Please provide read and write permission so that you can ..."
    var options = Permissions.Options()
        .setRationaleDialogTitle("Info")
        .setSettingsDialogTitle("Warning")

    private var interstitialAd: InterstitialAd? = null
    private var currentLevel: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // getStringExtra gives null when the extra is absent, as on a launch without one, so the
        // default page is kept.
        if (intent.getStringExtra("postUrl") == null) {
            postUrl = "https://quiz.jagranjosh.com/ias/";
        } else {
            postUrl = intent.getStringExtra("postUrl");

        }

        // Stays disabled until the interstitial listener enables it on load or on failure.
        findViewById<Button>(R.id.next_level_button).setEnabled(false)
        findViewById<Button>(R.id.next_level_button).setOnClickListener {
            showInterstitial()
        }

        currentLevel = 1
        // The listener is attached when the ad is created, before loading starts, so onAdLoaded
        // can enable the button.
        interstitialAd = newInterstitialAd()
        loadInterstitialrealse()
          val adView: AdView = findViewById(R.id.adView)
            AdMobs.loadBanner(adView)
        val adView2: AdView = findViewById(R.id.adView_second)
        AdMobs.loadBanner(adView2)
        // This activity is set as the listener before loadRewardedVideo runs, so
        // onRewardedVideoAdLoaded fires and shows the video.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        mRewardedVideoAd!!.setRewardedVideoAdListener(this)
        loadRewardedVideo()
        findViewById<WebView>(R.id.webView).setWebViewClient(WebViewClient())
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        findViewById<WebView>(R.id.webView).isScrollbarFadingEnabled = false
        // Enables JavaScript, DOM storage, database, an app cache in cacheDir, file and content
        // access, pop-up windows, zoom and wide viewport.
        with(findViewById<WebView>(R.id.webView)) {
            this.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                setAppCacheEnabled(true)
                databaseEnabled = true
                domStorageEnabled = true
                javaScriptEnabled = true
                setSupportZoom(true)
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = true
                setAppCacheEnabled(true)
                setAppCachePath(cacheDir.absolutePath)
                databaseEnabled = true
                setSupportMultipleWindows(true)
                loadWithOverviewMode = true
                useWideViewPort = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
            }
            with(findViewById<WebView>(R.id.webView)) {
                // This client replaces the plain one set earlier, so link handling, progress
                // hiding and certificate handling all come from here.
                this.webViewClient = object : WebViewClient() {
                    // Returning true stops the WebView from loading the URL itself. The domain
                    // check runs first, so a PDF on the same domain as postUrl opens a new
                    // activity rather than the viewer; a PDF on another domain stays in this
                    // WebView behind the viewer prefix.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                        if (Utils.isSameDomain(postUrl, url)) {
                            val intent = Intent(this@MainActivity, MainActivity::class.java)
                            intent.apply {
                                putExtra("postUrl", url)
                                startActivity(this)
                            }
                        } else if (url.endsWith(".pdf")) {
                            view.loadUrl(googleDocs + url)
                        } else {
                            openInAppBrowser(url)
                        }
                        return true
                    }

                    // Hides the progress bar once a page finishes loading.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        (this@MainActivity.findViewById<ProgressBar>(R.id.progressBar)).visibility = View.GONE

                    }

                    // The connection is canceled whatever primaryError holds, so a page with any
                    // certificate error does not load.
                    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                        var message = "SSL Certificate error."
                        when (error.primaryError) {
                            SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                            SslError.SSL_EXPIRED -> message = "The certificate has expired."
                            SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                            SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                        }
                        message += "\"SSL Certificate Error\" Do you want to continue anyway?.. YES"

                        handler.cancel() // Refuse pages with certificate errors
                    }
                }
            }
        }
        // Loading starts after the custom client is attached, so links on the first page are
        // intercepted too.
        findViewById<WebView>(R.id.webView).loadUrl(postUrl)

           // Shares a plain-text subject and body with the store link through a chooser.
           findViewById<ImageView>(R.id.action_icon_share).setOnClickListener {
               val sendIntent: Intent = Intent().apply {
                   action = Intent.ACTION_SEND
                   type = "text/plain"
                   this.putExtra(Intent.EXTRA_SUBJECT,"IAS EXAM Online Test and berifly description for every quetion and update test pattern!!")
                   this.putExtra(Intent.EXTRA_TEXT, "Please download and Share also:" +
                           "\n"+"\n"+ "" +
                           "On android "+"\n"+ "https://play.google.com/store/apps/details?id=co.garlatia.ias"+"\n")
               }
               // Starting an intent that no app can handle throws, so a toast is shown instead
               // when nothing resolves ACTION_SEND.
               if(sendIntent.resolveActivity(packageManager)!=null){
                   startActivity(Intent.createChooser(sendIntent, "Share"))
               }else{
                   Toast.makeText(baseContext, "No app found on your phone which can perform this action" , Toast.LENGTH_SHORT).show()
               }
           }

}

    /**
     * Opens the URL in a new instance of this activity, so outside links also render in this app's
     * WebView and go onto the back stack.
     */
    private fun openInAppBrowser(url: String) {
        val intent = Intent(this@MainActivity,MainActivity::class.java)
        intent.apply {
            putExtra("postUrl", url)
            this@MainActivity.startActivity(this)
        }

    }

    /**
     * Needs mRewardedVideoAd assigned first, as onCreate does.
     */
    private fun loadRewardedVideo() {
        val adRequest = AdRequest.Builder().build()
        mRewardedVideoAd!!.loadAd(getString(R.string.ADMOB_APP_UNIT_REWARDED_ID), adRequest)

    }
    /**
     * Creates a new ad with its listener but does not load it; the caller starts the load.
     */
    private fun newInterstitialAd(): InterstitialAd {
        return InterstitialAd(this).apply {
            adUnitId = getString(R.string.interstitial_ad_unit_id)
            adListener = object : AdListener() {
                // Enabling the button on both load and failure means the user is never left unable
                // to advance.
                override fun onAdLoaded() {
                    findViewById<Button>(R.id.next_level_button).setEnabled(true)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    findViewById<Button>(R.id.next_level_button).setEnabled(true)

                }

                // Closing a shown ad moves on and prepares the next one.
                override fun onAdClosed() {
                    goToNextLevel()
                }
            }

        }
    }

    /**
     * For example, after a failed load onAdFailedToLoad enables the button, so a click reaches the
     * toast branch, advances the level and starts a new ad loading.
     */
    private fun showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (interstitialAd == null || !(interstitialAd?.isLoaded()!!)) {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show()
            goToNextLevel()
        } else {

            interstitialAd?.let {
                it.show()
            }
        }
    }


    private fun loadInterstitial() {
        // Disable the next level button and load the ad.
        Log.e("debug","debug")
        findViewById<Button>(R.id.next_level_button).setEnabled(false)
        val adRequest = AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .setRequestAgent("android_studio:ad_template")
                .build()
        interstitialAd?.let {
            it.loadAd(adRequest)
        }
    }
    /**
     * Disables the button before loading; the listener of the current interstitialAd enables it
     * again on load or failure.
     */
    private fun loadInterstitialrealse() {
        Log.e("realse","realse")
        findViewById<Button>(R.id.next_level_button).setEnabled(false)
        val adRequest = AdRequest.Builder()
                .build()
        interstitialAd?.let {
            it.loadAd(adRequest)
        }
    }
    /**
     * Drops the old ad for a new one, so the button stays disabled until the new ad resolves.
     */
    private fun goToNextLevel() {
        // Reload the ad to prepare for the next level.
        interstitialAd = newInterstitialAd()
        loadInterstitialrealse()
    }

}
