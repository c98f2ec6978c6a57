/*
 * Tests for the user page: the name, the menu rows, the stored account deletion link, the
 * new-version check and opening a row's link. open hosts the page, waits for the name to load and
 * idles so the list lays out its rows. row(i) takes a laid-out row and throws through its !! if
 * row i has not been laid out.
 */
package com.garrilix.qws.ui.fragment

import android.view.View
import android.widget.TextView
import com.garrilix.common.network.TestBackend
import com.garrilix.common.webview.WebActivity
import com.garrilix.qws.R
import com.garrilix.qws.databinding.FragmentToolUsersBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class ToolUserFragmentTest {
    @get:Rule
    val backend = TestBackend()
    private val page = ToolUserFragment()
    /**
     * The binding is read on each access, since it exists only once the page has a view.
     */
    private val bind get() = page.getMDatabind() as FragmentToolUsersBinding

    private fun open() = host(page).also {
        TestBackend.awaitMain { bind.userName.text.isNotEmpty() }
        // Lets the list lay out its rows after the data arrives.
        ShadowLooper.idleMainLooper()
    }

    private fun row(i: Int) = bind.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun showsNameListAndStoresTheDeletionLink() {
        open()
        assertEquals("游客123456", bind.userName.text.toString())
        val texts = (0 until 5).map { row(it).findViewById<TextView>(R.id.item_user_text).text.toString() }
        assertEquals(listOf("用户协议", "隐私政策", "设置", "关于我们", "检查新版本"), texts)
        // The same deletion link is stored under both keys.
        assertEquals("https://example.com/account/delete", SpUtils.getString("注销"))
        assertEquals("https://example.com/account/delete", SpUtils.getString("KEY_DESTROY_ACCOUNT_LINK"))
    }

    @Test
    fun newerVersionShowsTheBadgeAndTheUpdateDialog() {
        open()
        val badge = row(4).findViewById<View>(R.id.item_user_badge)
        // The badge stays hidden until the version check has run.
        assertEquals(View.GONE, badge.visibility)
        row(4).performClick()
        // The dialog shows only after the version check's reply arrives.
        TestBackend.awaitMain { ShadowDialog.getLatestDialog() != null }
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, row(4).findViewById<View>(R.id.item_user_badge).visibility)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals("1. 新增驾考限时测试\n2. 修复已知问题", message.toString())
    }

    @Test
    fun itemWithUrlOpensItInWebActivity() {
        val activity = open()
        row(1).performClick()
        // Row 1 is 隐私政策; tapping it starts WebActivity with that row's link and title as extras.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.com/privacy", intent.getStringExtra("web_url"))
        assertEquals("隐私政策", intent.getStringExtra("web_title"))
    }
}
