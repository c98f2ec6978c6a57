/*
 * Tests for the couplet page, and the host helper the other fragment tests also use. host starts
 * the fragment the way the app does and builds the started host activity, so the fragment runs
 * inside its real container. The tests read the page's binding through getMDatabind and compare
 * shown, which joins both couplet lines with "|".
 */
package com.garrilix.qws.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garrilix.common.R
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.databinding.FragmentToolCoupletBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.util.concurrent.TimeUnit

/** Opens [fragment] alone in its host activity, as BaseReplaceFragmentActivity.start does. */
fun host(fragment: Fragment): AppCompatActivity {
    // The throwaway activity only records the intent that start sends.
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    BaseReplaceFragmentActivity.start(fragment, from)
    return Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity)
        .setup().get()
}

@RunWith(RobolectricTestRunner::class)
class ToolCoupletFragmentTest {
    @get:Rule
    val backend = TestBackend()
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh fragment.
     */
    private val page = ToolCoupletFragment()
    private val bind get() = page.getMDatabind() as FragmentToolCoupletBinding

    /**
     * "|" alone means neither line has been set yet.
     */
    private fun shown() = bind.firstCoupletText.text.toString() + "|" + bind.secondCoupletText.text

    @Test
    fun loadsVerticallyAndChangesOnceForQuickTaps() {
        host(page)
        TestBackend.awaitMain { shown() != "|" }
        // Each character is on its own line: 7 characters with 6 newlines per couplet.
        assertEquals("春\n风\n送\n暖\n入\n屠\n苏|爆\n竹\n声\n中\n一\n岁\n除", shown())
        // Moves the main looper clock 800 ms ahead, so the first tap falls outside the 800 ms
        // window and counts, while the second, at the same clock time, is dropped.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS)
        bind.changeButton.performClick()
        bind.changeButton.performClick() // within 800 ms: dropped
        TestBackend.awaitMain { shown().startsWith("一") }
        // The real-time wait and idle give a reply to the dropped tap time to show; the couplet
        // staying unchanged proves that only one change was made.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals("一\n帆\n风\n顺\n年\n年\n好|万\n事\n如\n意\n步\n步\n高", shown())
    }

    @Test
    fun copyPutsBothLinesOnTheClipboard() {
        val activity = host(page)
        TestBackend.awaitMain { shown() != "|" }
        bind.copyButton.performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copy joins the two lines with a comma and no newlines.
        assertEquals("春风送暖入屠苏,爆竹声中一岁除", clip.getItemAt(0).text)
        assertEquals("文字已复制!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedLoadShowsTheDefaultPageWhoseRetryReloads() {
        // An address the request cannot reach, so the load fails.
        ApiRequest.baseUrl = "http://127.0.0.1:1/"
        host(page)
        val defaultPage = bind.layoutDefaultPage.root
        // Waits until the default page is visible, the bindings have run and the model carries an
        // error message, so the error state is fully bound.
        TestBackend.awaitMain { defaultPage.visibility == View.VISIBLE && !bind.hasPendingBindings() && bind.idiomModel?.message != null }
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, defaultPage.findViewById<View>(R.id.default_page_retry).visibility)
        // With nothing loaded, copy only shows a toast saying there is no text.
        bind.copyButton.performClick()
        assertEquals("当前无文字复制！", ShadowToast.getTextOfLatestToast())

        // Points back at the stub server before retrying, so the retry can load.
        ApiRequest.baseUrl = StubServer.url()
        defaultPage.findViewById<View>(R.id.default_page_retry).performClick()
        TestBackend.awaitMain { shown() != "|" }
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, defaultPage.visibility)
    }
}
