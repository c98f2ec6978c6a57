/*
 * Tests for the settings page: clearing the cache, and revoking authorization after confirming or
 * cancelling. open starts the page from a host activity, builds the started one and returns the
 * page's binding. Dialog buttons sit in their own window, so tapDialog finds them through
 * windowView. authorized reads the stub server's account, so the revoke assertions check what
 * reached the server and not only local state.
 */
package com.garrilix.qws.ui.fragment

import android.text.format.Formatter
import android.widget.TextView
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.network.TestBackend
import com.garrilix.common.windowView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.R
import com.garrilix.qws.databinding.ToolFragmentSettingBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class ToolSettingFragmentTest {
    @get:Rule
    val backend = TestBackend()
    /**
     * The application whose cacheDir the cache test fills and checks.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): ToolFragmentSettingBinding {
        val from = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get()
        val page = ToolSettingFragment()
        BaseReplaceFragmentActivity.start(page, from)
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // The page's binding exists once the started host activity has been set up.
        return page.mDatabind
    }

    private fun ToolFragmentSettingBinding.tapDialog(id: Int) {
        // Idling first lets the dialog's window attach so windowView can find the view; idling
        // after runs the work the click posts.
        ShadowLooper.idleMainLooper()
        windowView<TextView>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun authorized() = StubServer.DB["account"]!!.asJsonObject["authorized"].asBoolean

    @Test
    fun clearCacheEmptiesTheCacheFolderAndShowsZero() {
        // A 4096-byte file makes the size shown differ from zero.
        File(app.cacheDir, "page.bin").writeBytes(ByteArray(4096))
        // Formatted with the same Formatter and context, so the comparison does not depend on
        // locale units.
        val zero = Formatter.formatShortFileSize(app, 0)
        val b = open()
        TestBackend.awaitMain { b.tvCacheSize.text.isNotEmpty() }
        assertNotEquals(zero, b.tvCacheSize.text.toString())

        b.tvTitleClearCache.performClick()
        TestBackend.awaitMain { b.tvCacheSize.text.toString() == zero }
        // Checks that the folder itself is empty, not only that the text reads zero.
        assertEquals(0, app.cacheDir.list()!!.size)
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun revokeConfirmedSignsOutAndClearsLocalData() {
        // Preset to true, so the assertion below shows that the revoke cleared it.
        SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        val b = open()
        b.tvTitleRecallAuth.performClick()
        b.tapDialog(R.id.tv_confirm)
        // The confirmed revoke sets loginState to true.
        TestBackend.awaitMain { getAppViewModel().loginState().value == true }
        assertFalse(SpUtils.getBoolean("KEY_IS_JUMP_LOGIN_PAGE"))
        assertFalse(authorized())
    }

    @Test
    fun revokeCancelledChangesNothing() {
        SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        val b = open()
        b.tvTitleRecallAuth.performClick()
        b.tapDialog(R.id.tv_cancel)
        // Cancelling sets no loginState value at all.
        assertNull(getAppViewModel().loginState().value)
        assertTrue(SpUtils.getBoolean("KEY_IS_JUMP_LOGIN_PAGE"))
        assertTrue(authorized())
    }
}
