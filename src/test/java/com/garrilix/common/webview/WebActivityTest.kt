/*
 * Robolectric tests of WebActivity started with a web_url extra. They check that the WebView loads
 * that URL, that the progress bar is gone at 100, and that the android JavaScript interface opens
 * account deletion only on jumpToDestroyAccount. They also check that a download is handed to the
 * browser. Each test reaches the WebView's clients and interface through its shadow and calls them
 * as the WebView would.
 */
package com.garrilix.common.webview

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.garrilix.common.destroy.ZXFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private fun open(): WebActivity {
        val app = RuntimeEnvironment.getApplication()
        // The extra the activity loads; it must come back unchanged as lastLoadedUrl.
        val intent = Intent(app, WebActivity::class.java).putExtra("web_url", "https://example.com/")
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    @Test
    fun progressBarHidesAtHundred() {
        val a = open()
        val web = a.mDatabind.webView
        assertEquals("https://example.com/", shadowOf(web).lastLoadedUrl)
        // At 40 the bar stays visible; the call with 100 hides it.
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, a.mDatabind.progressBar.visibility)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, a.mDatabind.progressBar.visibility)
    }

    @Test
    fun pageMessageOpensAccountDeletion() {
        val a = open()
        // The interface is registered under the name android; postMessage is called as page script
        // would.
        val js = shadowOf(a.mDatabind.webView).getJavascriptInterface("android") as WebJsInterface
        js.postMessage("other")
        // Idling runs anything the message posted before checking for a started activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(a).nextStartedActivity)

        js.postMessage("jumpToDestroyAccount")
        shadowOf(Looper.getMainLooper()).idle()
        // Deletion opens through BaseReplaceFragmentActivity, so the started Intent is hosted to
        // find a ZXFragment in it.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertTrue(host.supportFragmentManager.fragments.any { it is ZXFragment })
    }

    @Test
    fun downloadOpensTheBrowser() {
        val a = open()
        shadowOf(a.mDatabind.webView).downloadListener.onDownloadStart("https://example.com/a.apk", "", "", "", 1)
        val sent = shadowOf(a).nextStartedActivity
        // ACTION_VIEW on the download URL with CATEGORY_BROWSABLE hands the file to a browser.
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(Uri.parse("https://example.com/a.apk"), sent.data)
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE))
    }
}
