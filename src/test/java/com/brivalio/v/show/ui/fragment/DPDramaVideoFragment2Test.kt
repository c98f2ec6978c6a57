/*
 * Robolectric tests that drive DPDramaVideoFragment2 against StubServer, checking feed paging and
 * refresh state, the red-packet lottery, the hand-off to the detail page, the interstitial on
 * returns and the new-user reward. Every helper reads page.mDatabind or page.mViewModel, so each
 * test first opens the page through open() or ToolMainActivity. The TestBackend rule gives each
 * test a fresh server, and resetConfig restores the static AdConfig afterwards. Wallet checks read
 * the server's JSON in StubServer.DB rather than the screen.
 */
package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.NineLotteryFragment
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import com.bytedance.sdk.dp.DPDrama
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.EventCode
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.common.windowView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.viewmodel.ListDataUiState
import com.garrilix.splash.activity.ToolMainActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer
import unnamed.AdConfig
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DPDramaVideoFragment2Test {
    @get:Rule
    val backend = TestBackend()
    /**
     * Replaced in the new-user test by the instance ToolMainActivity creates, so the helpers read
     * the fragment actually on screen.
     */
    private var page = DPDramaVideoFragment2()

    // the loaded configuration is static: later tests expect the default one
    @After
    fun resetConfig() {
        AdConfig.appConfig = AppConfigBean()
    }

    /** Opens the feed and waits for its first page, after the 1300 ms auto refresh. */
    private fun open() {
        // start() sends an Intent from a throwaway host, and the second buildActivity hosts that
        // Intent, which is how the fragment reaches the screen.
        val from = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(page, from)
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // Moving the clock 3 s passes the 1300 ms delayed refresh; its answer still comes from
        // OkHttp threads, so awaitMain follows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Waits for both a full first page and a filled gold label, so tests can read either.
        TestBackend.awaitMain { adapter().data.size == page.mViewModel.pageSize && page.mDatabind.tvGold.text.isNotEmpty() }
    }

    private fun adapter() = page.mDatabind.recyclerView.adapter as DPDramaVideoAdapter

    private fun tapCard(position: Int): DPDrama {
        // A view sits one adapter position after its data index, so data item position is clicked
        // at position + 1 and its drama is read from that same data index.
        page.mDatabind.recyclerView.findViewHolderForAdapterPosition(position + 1)!!.itemView.performClick()
        return adapter().getItem(position).drama!!
    }

    private fun shown(id: Int): View? = windowView(id)

    /**
     * The server-side gold balance, independent of what the page displays.
     */
    private fun wallet() = StubServer.DB["drama"]!!.asJsonObject["wallet"].asJsonObject["gold"].asInt

    @Test
    fun feedListsTheCatalogueAndLoadsTheShortSecondPage() {
        open()
        // One item of type 11 and three of type 0: four items, which equals the pageSize open()
        // waits for.
        assertEquals(listOf(11, 0, 0, 0), adapter().data.map { it.itemType })
        assertEquals("重生之我在都市当神医", adapter().getItem(0).drama!!.title)
        // the last-watched header row spans both columns
        val list = page.mDatabind.recyclerView
        assertEquals(list.width, list.findViewHolderForAdapterPosition(0)!!.itemView.width)

        // Load more returns a short second page: 4 + 2 = 6 items, fewer than another full page of
        // 4.
        page.mDatabind.refreshLayout.autoLoadMore()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        TestBackend.awaitMain { adapter().data.size > 4 }
        // 1001L makes this a List<Long>, so it compares equal to the Long ids.
        assertEquals(listOf(1001L, 1002, 1003, 1004, 1005, 1006), adapter().data.map { it.drama!!.id })

        // a failed refresh stops its indicator too
        val refresh = page.mDatabind.refreshLayout
        // Puts the layout into Refreshing; the test then posts the result itself instead of
        // waiting for a load.
        refresh.autoRefreshAnimationOnly()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(RefreshState.Refreshing, refresh.state)
        // Arguments false, true and an empty list, the case the comment above calls a failed
        // refresh; the observer must still return the layout to None.
        page.mViewModel.dramaListResult.value = ListDataUiState(false, true, emptyList())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun redPacketIconOpensOneLotteryForADoubleTap() {
        open()
        // Two clicks with no looper run between them; only one NineLotteryFragment may be added.
        repeat(2) { page.mDatabind.ivRedPacket.performClick() }
        assertEquals(1, page.childFragmentManager.fragments.count { it is NineLotteryFragment })
    }

    @Test
    fun tapOpensTheDetailPageWithTheDrama() {
        open()
        val drama = tapCard(1)
        // The detail page opens for a result, so its Intent is taken from
        // nextStartedActivityForResult and hosted here.
        val started = shadowOf(page.mActivity).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started).create().start().get()
        val fragment = detail.supportFragmentManager.findFragmentById(android.R.id.content) as DPDramaDetailFragment
        assertEquals(drama.id, (fragment.requireArguments().getSerializable("key_drama") as DPDrama).id)
    }

    @Test
    fun everyThirdReturnFromDetailShowsTheInterstitial() {
        open()
        // ShadowLog keeps lines for the whole test, so this count is cumulative over the loop.
        fun returns() = ShadowLog.getLogsForTag("AdHelper").count { it.msg == "interstitial 10010" }
        // Returns 1 and 2 log nothing and return 3 logs one interstitial.
        repeat(3) { i ->
            tapCard(0)
            val started = shadowOf(page.mActivity).nextStartedActivityForResult.intent
            // Delivers RESULT_CANCELED straight back to the feed's activity without running the
            // detail page.
            shadowOf(page.mActivity).receiveResult(started, Activity.RESULT_CANCELED, null)
            assertEquals(if (i == 2) 1 else 0, returns())
        }
    }

    @Test
    fun newUserTakesTheRedPacketOnceThenSignsIn() {
        var loaded = false
        // The flow below runs with the configuration the server sends, not the default
        // AppConfigBean.
        AdConfig.load { loaded = true }
        TestBackend.awaitMain { loaded }
        // the feed as the main screen's drama tab: the main screen takes FlagEvent and shows the packet
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        // single() fails unless ToolMainActivity hosts exactly one feed fragment.
        page = main.supportFragmentManager.fragments.filterIsInstance<DPDramaVideoFragment2>().single()
        TestBackend.awaitMain { shown(R.id.take_iv) != null }
        assertNull(shown(R.id.tv_notice_title))

        shown(R.id.take_iv)!!.performClick()
        // Taking the packet leads to the sign-in popup and the +300 animation; the server wallet
        // then holds 1300.
        TestBackend.awaitMain {
            (shown(R.id.tv_notice_title) as TextView?)?.text == "七日签到" && page.mDatabind.addMoneyAnim.tvRedMoney.text == "+300"
        }
        assertEquals(1300, wallet())

        // a second reward report finds the packet paid
        EventBus.getDefault().post(RewardEvent(type = 16000, code = EventCode.REWARD_VIDEO2))
        TestBackend.awaitMain { page.mViewModel.newUserRedPacket.value == null }
        assertEquals(1300, wallet())
    }
}
