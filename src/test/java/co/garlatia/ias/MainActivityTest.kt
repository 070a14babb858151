/*
 * Robolectric tests of MainActivity's WebView screen: the page loaded at start, how its
 * WebViewClient routes tapped links, its answer to a certificate error and its share button. No
 * page is really fetched, so the tests call the client's callbacks themselves and then read the
 * shadow's lastLoadedUrl or the activity's nextStartedActivity.
 */
package co.garlatia.ias

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val quizPage = "https://quiz.jagranjosh.com/ias/"

    private fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun webView(activity: MainActivity) = activity.findViewById<WebView>(R.id.webView)

    /**
     * Calls the client as the WebView would on a link tap; true means the app handled the link
     * itself instead of letting the WebView follow it.
     */
    private fun tapLink(activity: MainActivity, url: String): Boolean {
        val view = webView(activity)
        return shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)
    }

    @Test
    fun launchLoadsDefaultQuizPageAndHidesProgressBarOnceFinished() {
        val activity = launch()
        val view = webView(activity)
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        assertEquals(quizPage, shadowOf(view).lastLoadedUrl)
        assertEquals(View.VISIBLE, progressBar.visibility)

        // Robolectric never finishes a load on its own, so the test fires the callback that is
        // expected to hide the bar.
        shadowOf(view).webViewClient.onPageFinished(view, quizPage)

        assertEquals(View.GONE, progressBar.visibility)
    }

    @Test
    fun launchWithPostUrlLoadsThatPage() {
        val page = "https://quiz.jagranjosh.com/ias/test-7"
        // The postUrl extra replaces the default page.
        val activity = launch(Intent(Intent.ACTION_MAIN).putExtra("postUrl", page))
        assertEquals(page, shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun sameDomainLinkStartsMainActivityForTheLink() {
        val activity = launch()
        val link = "https://quiz.jagranjosh.com/ias/test-2"

        assertTrue(tapLink(activity, link))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // A same-domain link opens a new MainActivity rather than loading in place, passing the
        // link as postUrl.
        assertEquals(link, started.getStringExtra("postUrl"))
    }

    @Test
    fun otherDomainLinkOpensAScreenThatLoadsTheLink() {
        val activity = launch()
        val link = "https://example.org/ias/news"

        assertTrue(tapLink(activity, link))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The test does not fix which extra carries the link; it launches the started intent in a
        // second activity and checks what that one loads.
        assertEquals(link, shadowOf(webView(launch(started))).lastLoadedUrl)
    }

    @Test
    fun pdfLinkLoadsTheViewerForTheTappedFile() {
        val activity = launch()
        val pdf = "https://example.org/papers/prelims.pdf"

        assertTrue(tapLink(activity, pdf))

        // A .pdf link stays in the current WebView, prefixed with the activity's googleDocs
        // string, and starts no activity, so nextStartedActivity is null.
        assertEquals(activity.googleDocs + pdf, shadowOf(webView(activity)).lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun certificateErrorCancelsTheLoad() {
        val activity = launch()
        val view = webView(activity)
        var cancelled = false
        // Records whether the client cancels; proceed is not overridden, so the test only proves
        // that cancel was called.
        val handler = object : SslErrorHandler() {
            override fun cancel() {
                cancelled = true
            }
        }
        // An expired-certificate error for the default page.
        val error = SslError(SslError.SSL_EXPIRED, SslCertificate("quiz", "ca", "2020", "2021"), quizPage)

        shadowOf(view).webViewClient.onReceivedSslError(view, handler, error)

        assertTrue(cancelled)
    }

    @Test
    fun shareWithNoAppForItShowsAToast() {
        val activity = launch()

        activity.findViewById<ImageView>(R.id.action_icon_share).performClick()

        // Robolectric's package manager starts with no activity for the share intent, so
        // resolution fails and the toast is expected.
        assertEquals("No app found on your phone which can perform this action", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheAppTextThroughAChooser() {
        val activity = launch()
        val sharer = ComponentName("org.example.share", "org.example.share.ShareActivity")
        val packageManager = shadowOf(activity.packageManager)
        // Registers a made-up activity that accepts plain-text ACTION_SEND, so the share intent
        // now resolves and the chooser is started.
        packageManager.addActivityIfNotPresent(sharer)
        packageManager.addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })

        activity.findViewById<ImageView>(R.id.action_icon_share).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("IAS EXAM Online Test"))
        // The shared text is expected to carry the app's store listing id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=co.garlatia.ias"))
    }
}
