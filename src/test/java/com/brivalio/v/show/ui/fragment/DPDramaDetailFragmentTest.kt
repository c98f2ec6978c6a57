/*
 * Robolectric tests of the drama detail page, hosted in BaseReplaceFragmentActivity, against a
 * test backend. Each test opens drama 1001 the way the feed does: a plain activity calls the
 * host's start, and the host is built from the intent it fired. The tests then check the player's
 * text, the unlock dialog, and the backend's unlocked episodes and gold. They cover unlocking
 * through the reward, the episode picker, and the circle ring that opens a red packet paid on the
 * backend.
 */
package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.DramaCircleRedDialog
import com.brivalio.v.show.ui.dialog.DramaUnlockDialog
import com.bytedance.sdk.dp.DPDrama
import com.garrilix.common.network.TestBackend
import com.garrilix.common.windowView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DPDramaDetailFragmentTest {
    @get:Rule
    val backend = TestBackend()
    private lateinit var host: Activity
    private lateinit var hostController: ActivityController<BaseReplaceFragmentActivity>
    /**
     * A single fragment instance per test, handed to the host by open().
     */
    private val page = DPDramaDetailFragment()

    /** The detail page of drama 1001 (6 episodes, 1-2 free, 6 unlocked) at [episode], as the feed opens it. */
    private fun open(episode: Int) {
        // This activity only fires the start intent. The host is then built from the intent
        // Robolectric recorded, which carries the drama under key_drama.
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        val drama = DPDrama().apply { id = 1001; current = episode; total = 6 }
        BaseReplaceFragmentActivity.start(page, feed, bundleOf("key_drama" to drama))
        hostController = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(feed).nextStartedActivity).setup()
        host = hostController.get()
    }

    /** Popups leave with the page (the unlock dialog's static hold on one would outlive the test). */
    @After
    fun close() {
        hostController.pause().stop().destroy()
    }

    /**
     * True when any view in the page shows the given text, such as the player's state label for an
     * episode.
     */
    private fun playerSays(text: String) =
        ArrayList<View>().also { page.requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    private fun unlockDialog() =
        BasePopupView.showingIn(host).filterIsInstance<DramaUnlockDialog>().firstOrNull()

    /**
     * Episode numbers the backend holds as unlocked for its first drama, as a set so order doesn't
     * matter.
     */
    private fun unlocked() = StubServer.DB["drama"]!!.asJsonObject["dramas"].asJsonArray[0].asJsonObject["ji_shu"].asJsonArray.map { it.asInt }.toSet()

    private fun gold() = StubServer.DB["drama"]!!.asJsonObject["wallet"].asJsonObject["gold"].asInt

    /**
     * Opens the picker from the bottom bar, then idles the looper so its dialog is attached. It
     * clicks the item at index episode - 1 and returns that item so its label can be checked.
     */
    private fun pick(episode: Int): TextView {
        page.requireView().findViewById<View>(R.id.include_bottom).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = page.childFragmentManager.findFragmentByTag("DPDramaSelectedDialog")!!
        val item = picker.requireView().findViewById<GridLayout>(R.id.gl_episodes).getChildAt(episode - 1) as TextView
        item.performClick()
        return item
    }

    @Test
    fun lockedEpisodeBlocksUntilTheRewardUnlocksTheDialogsEpisodes() {
        open(5)
        // Episode 5 is locked, so opening at it brings up the unlock dialog.
        TestBackend.awaitMain { unlockDialog() != null }
        val dialog = unlockDialog()!!
        assert(playerSays("第5集 待解锁"))
        dialog.findViewById<View>(R.id.btn_unlock).performClick()
        TestBackend.awaitMain { playerSays("第5集 播放中") }
        // 3 episodes from 5 on, past the unlocked 6 and the free 1 and 2
        assertEquals(setOf(6, 5, 3, 4), unlocked())
        assertEquals("成功解锁3集剧情!", ShadowToast.getTextOfLatestToast())
        // The dialog has unregistered from EventBus once the unlock is done.
        assertFalse(EventBus.getDefault().isRegistered(dialog))
    }

    @Test
    fun pickerJumpsToAnUnlockedEpisodeAndOffersTheUnlockForALockedOne() {
        open(1)
        TestBackend.awaitMain { playerSays("第1集 播放中") }
        // Episode 2 is free, so picking it plays right away and no unlock dialog appears.
        assertEquals("2", pick(2).text)
        assert(playerSays("第2集 播放中"))
        assertNull(unlockDialog())
        // Episode 4 is locked: its item carries the lock mark, and picking it opens the unlock
        // dialog.
        assertEquals("4 🔒", pick(4).text)
        assert(playerSays("第4集 待解锁"))
        assert(unlockDialog() != null)
    }

    @Test
    fun fullCirclesOpenTheRedPacketWhichPaysOnTheBackend() {
        open(1)
        TestBackend.awaitMain { playerSays("第1集 播放中") }
        val before = gold()
        // 3 circles of 15 s, then the packet opens by itself after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55))
        // The ring lives in a window of its own, so its views are found through windowView.
        val ringLabel = windowView<View>(R.id.endProgressTv)!!
        assertEquals(View.VISIBLE, ringLabel.visibility)
        // a tap on the circle while the packet shows opens no second one
        windowView<View>(R.id.contentLay)!!.performClick()
        // There is still exactly one red-packet dialog.
        assertEquals(1, BasePopupView.showingIn(host).filterIsInstance<DramaCircleRedDialog>().size)
        windowView<View>(R.id.btn_circle_red_take)!!.performClick()
        // Waits until the backend's gold has risen by 200 and the page shows +200.
        TestBackend.awaitMain { gold() == before + 200 && page.mDatabind.includeAddMoney.tvAddGold.text == "+200" }
        // the taken packet empties the ring: no "领取" while the next circle fills, its count shows again
        assertEquals(View.GONE, ringLabel.visibility)
        assertEquals(View.VISIBLE, windowView<View>(R.id.progressNumTv)!!.visibility)
    }
}
