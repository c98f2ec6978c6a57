/*
 * Robolectric test of the account deletion page ZXFragment. The page loads the URL stored under 注销
 * and refuses to send anything until its agreement is ticked. Once confirmed, it deletes the
 * account on the server, clears the stored URL, sets the login state and finishes its host. The
 * agreement and confirm views are reached by child index, so the layout's child order matters.
 */
package com.garrilix.common.destroy

import android.view.ViewGroup
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.network.TestBackend
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class ZXFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun confirmedDeletionSignsOutAndFinishes() {
        // Stored before the fragment starts, since the page loads it on opening.
        SpUtils.putString("注销", "https://example.com/zx")
        val from = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get()
        val page = ZXFragment()
        BaseReplaceFragmentActivity.start(page, from)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals("https://example.com/zx", shadowOf(page.mDatabind.webView).lastLoadedUrl)
        val root = page.requireView() as ViewGroup
        // Root children 2 and 3 are the agreement and the confirm button.
        val agree = root.getChildAt(2)
        val confirm = root.getChildAt(3)

        // not ticked yet: nothing is sent
        confirm.performClick()
        // Idling lets the refusal toast appear before the check.
        ShadowLooper.idleMainLooper()
        assertEquals("请先阅读并同意注销协议", ShadowToast.getTextOfLatestToast())
        assertFalse(host.isFinishing)

        agree.performClick()
        confirm.performClick()
        // The deletion answers from OkHttp threads, so the host's finishing is awaited.
        TestBackend.awaitMain { host.isFinishing }
        assertTrue(StubServer.DB["account"]!!.asJsonObject["deleted"].asBoolean)
        assertEquals("", SpUtils.getString("注销"))
        assertEquals(true, getAppViewModel().loginState().value)
    }
}
