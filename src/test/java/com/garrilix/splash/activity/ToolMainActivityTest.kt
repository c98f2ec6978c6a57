/*
 * Tests for the app's start and its main screen. Without the login-page flag the launcher opens
 * LoginActivity; start sets the flag, runs the launcher until it finishes, checks that it started
 * ToolMainActivity and builds that. The other tests cover tab switching by tap or through the app
 * view model, scrolling the withdraw page, and the exit popup that back raises. pressBack sends
 * back to the activity and returns the topmost popup after checking its title.
 */
package com.garrilix.splash.activity

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.activity.LoginActivity
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.network.TestBackend
import com.garrilix.qws.ui.fragment.ToolUserFragment
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class ToolMainActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun firstStartOpensTheLoginPage() {
        // No flag is set here, so this is the first start.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        TestBackend.awaitMain { launcher.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    /** The launcher after the first start (login page seen): config loaded, then the main screen. */
    private fun start(): ToolMainActivity {
        SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher finishes once its config has loaded and it has started the next screen.
        TestBackend.awaitMain { launcher.isFinishing }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ToolMainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ToolMainActivity::class.java, next).setup().get()
    }

    /** Back on the main screen: the exit popup, the last popup over it. */
    private fun pressBack(main: ToolMainActivity): View {
        // Only ACTION_UP is dispatched to the activity.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // showingIn lists popups bottom first, so last is the one just raised.
        val popup = BasePopupView.showingIn(main).last()
        assertEquals("确定退出当前APP吗？", popup.findViewById<TextView>(R.id.tv_title).text.toString())
        return popup
    }

    @Test
    fun launcherOpensTheMainScreenWhoseTabsSwitchPages() {
        val main = start()
        val menu = main.mDatabind.bottomNav.menu
        // the configured tabs whose pages are in the build
        assertEquals(listOf("剧场", "提现", "成语", "对联", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Item view ids are the menu item ids, not page positions: id 6 is page 4, and in the test
        // below id 2 is page 1.
        main.mDatabind.bottomNav.findViewById<View>(6).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(4, main.mDatabind.viewPager.currentItem)
        // Only the page now shown is resumed.
        assertTrue(main.supportFragmentManager.fragments.single { it is ToolUserFragment }.isResumed)
    }

    /** On a 320x470 dp screen the yuanbao page runs under the bottom bar: it scrolls to its button. */
    @Test
    fun withdrawTabScrollsToTheYuanbaoPageButton() {
        val main = start()
        main.mDatabind.bottomNav.findViewById<View>(2).performClick()
        // action_button leads from the withdraw page to the yuanbao page.
        main.findViewById<View>(R.id.action_button).performClick()
        TestBackend.awaitMain { main.findViewById<RecyclerView>(R.id.rv_red_paper).childCount > 0 }
        val button = main.findViewById<View>(R.id.tv_withdraw)
        // With immediate true, the scrolling parents jump to bring the whole button into view.
        button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true)
        ShadowLooper.idleMainLooper()
        val shown = Rect()
        assertTrue(button.getGlobalVisibleRect(shown))
        // A visible height equal to the button's own means the bottom bar no longer covers any of
        // it.
        assertEquals(button.height, shown.height())
    }

    @Test
    fun tabRequestOfAnotherPageSelectsThatTab() {
        val main = start()
        // Called on the main thread, setValue reaches observers at once, so the assertions need no
        // idling.
        getAppViewModel().tabSwitchIndex.setValue(1)
        assertEquals(1, main.mDatabind.viewPager.currentItem)
        assertEquals(2, main.mDatabind.bottomNav.selectedItemId)
    }

    @Test
    fun backThenConfirmFinishes() {
        val main = start()
        pressBack(main).findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backThenCancelStays() {
        val main = start()
        val popup = pressBack(main)
        popup.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(main.isFinishing)
        // Cancelling removes the popup from its window.
        assertNull(popup.parent)
        // back on the confirm's own window closes it
        val again = pressBack(main)
        ShadowLooper.idleMainLooper()
        // DOWN then UP goes to the popup's own root view, not the activity, and closes the popup
        // without finishing.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { again.rootView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertNull(again.parent)
        assertTrue(BasePopupView.showingIn(main).none { it is ConfirmPopupView })
        assertFalse(main.isFinishing)
    }
}
