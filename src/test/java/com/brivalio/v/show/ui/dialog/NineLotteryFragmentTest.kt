/*
 * Robolectric tests of the nine-cell lottery dialog against a test backend, whose JSON tables the
 * tests read and edit directly. Each test shows the dialog on a fresh activity, clicks start or
 * lets the countdown run, and then waits, advancing main-looper time, for a lit cell, the bind
 * popup, the payment notice or the result callback. The cases are: a draw that leads to the bind
 * popup, a money prize paid after an unbound user binds, a no-money draw that closes with result 0
 * followed by a clean reopen, and a countdown that starts the draw by itself.
 */
package com.brivalio.v.show.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.NineLotteryAdapter
import com.garrilix.common.dialog.PayBindDialog
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.TestBackend.Companion.awaitMain
import com.garrilix.common.windowView
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lxj.xpopup.core.BasePopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import unnamed.AdConfig
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NineLotteryFragmentTest {
    @get:Rule
    val backend = TestBackend()
    /**
     * One activity per test instance, which close() tears down.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    /**
     * Set by the dialog's result callback; null means no result has been reported yet.
     */
    private var result: Int? = null
    private lateinit var dialog: NineLotteryFragment

    /**
     * Returns live objects from StubServer.DB, so edits here change what the backend answers, and
     * reads here see its updates.
     */
    private fun data(name: String) = StubServer.DB[name]!!.asJsonObject
    private val lottery: JsonObject get() = data("lottery").getAsJsonObject("default")
    private val grid get() = dialog.requireView().findViewById<GridView>(R.id.lottery_grid)
    private val start get() = dialog.requireView().findViewById<View>(R.id.start_btn)

    /**
     * Shows the dialog, runs its fragment transaction at once, and waits until the grid holds all
     * nine cells.
     */
    private fun show() {
        dialog = NineLotteryFragment { result = it }
        dialog.show(activity.get().supportFragmentManager, "lottery")
        activity.get().supportFragmentManager.executePendingTransactions()
        awaitMain { grid.childCount == 9 }
    }

    /**
     * Indices 0 to 8 of the cells painted NineLotteryAdapter.LIT, in ascending order.
     */
    private fun lit() = (0 until 9).filter { (grid.getChildAt(it).background as ColorDrawable).color == NineLotteryAdapter.LIT }

    /** Lets the dialog's delays pass while waiting for the backend. */
    private fun awaitTimed(done: () -> Boolean) = awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    @After
    fun close() {
        // auto_jump_time is shared config, so it is reset to keep one test's countdown from
        // starting draws in the next.
        AdConfig.appConfig.auto_jump_time = null
        activity.pause().stop().destroy()
    }

    @Test
    fun drawAfterTheRewardLightsTheBackendsCellAndDisablesStart() {
        show()
        start.performClick()
        // Waits until cell 4 alone is lit, the cell the backend records under won.
        awaitTimed { lit() == listOf(4) }
        assertEquals(4, lottery.get("won").asInt)
        assertEquals("0.5元", (grid.getChildAt(4) as TextView).text)
        // Start stays disabled once a draw has begun.
        assertFalse(start.isEnabled)
        // the prize is settled (the bind popup) with the start button still in its used state
        awaitTimed { windowView<View>(R.id.notice_ok) != null }
        // While the popup shows, the start image is still the used-state mipmap.
        assertEquals(R.mipmap.nine_lottery_start_ad_unable, shadowOf((start as ImageView).drawable).createdFromResId)
        // ✕ on the bind popup closes the lottery
        windowView<View>(R.id.notice_close)!!.performClick()
        // Closing the bind popup also dismisses the lottery, so the test waits for its fragment to
        // leave.
        awaitTimed { activity.get().supportFragmentManager.findFragmentByTag("lottery") == null }
    }

    @Test
    fun moneyPrizeOfAnUnboundUserIsPaidAfterBindingAndThePaymentPopupShows() {
        show()
        start.performClick()
        awaitTimed { windowView<View>(R.id.notice_ok) != null }
        // the bind popup lies above the lottery's window
        val bind = windowView<TextView>(R.id.notice_ok)!!
        assertEquals("去绑定", bind.text.toString())
        // The bind popup's root is the last window added, which puts it above the lottery dialog.
        assertSame(WindowManagerGlobal.getInstance().windowViews.last(), bind.rootView)
        bind.performClick()
        // Binding leads to a notice that names the paid amount.
        awaitTimed { windowView<TextView>(R.id.notice_msg)?.text?.toString() == "¥0.5 已打款到您的支付宝" }
        // After payment no bind popup remains. The backend records the account as bound and the
        // lottery balance at 0, and the lottery has closed.
        assertTrue(BasePopupView.showingIn(activity.get()).none { it is PayBindDialog })
        assertTrue(data("withdraw").getAsJsonObject("default").get("alipay_bound").asBoolean)
        assertEquals(0.0, lottery.get("balance").asDouble, 0.0)
        assertNull(activity.get().supportFragmentManager.findFragmentByTag("lottery"))
    }

    @Test
    fun noMoneyClosesWithResultZeroAndTheNextOpenStartsClean() {
        // Overwrites the first two draw_order entries with 1 and 3 and sets videos to 2. With
        // these values the first draw ends with result 0 and the next open lights cell 3.
        data("lottery").getAsJsonArray("draw_order").apply { set(0, JsonPrimitive(1)); set(1, JsonPrimitive(3)) }
        lottery.addProperty("videos", 2)
        show()
        start.performClick()
        awaitTimed { result != null }
        assertEquals(0, result)
        assertNull(activity.get().supportFragmentManager.findFragmentByTag("lottery"))
        // the next open lights nothing until its countdown's draw lights its own cell
        AdConfig.appConfig.auto_jump_time = 1
        show()
        // Right after reopening nothing is lit, so the previous draw's cell isn't carried over.
        assertEquals(emptyList<Int>(), lit())
        awaitTimed { lit().isNotEmpty() }
        assertEquals(listOf(3), lit())
    }

    @Test
    fun countdownAtZeroStartsTheVideoByItself() {
        AdConfig.appConfig.auto_jump_time = 2
        show()
        // The label shows the configured seconds before any time passes.
        assertEquals("2 S后自动抽奖", dialog.requireView().findViewById<TextView>(R.id.count_down_tv).text)
        // Two seconds of looper time bring the countdown to zero. That starts the draw: start
        // becomes disabled and the backend counts one draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(start.isEnabled)
        awaitMain { lottery.get("draws").asInt == 1 }
    }
}
