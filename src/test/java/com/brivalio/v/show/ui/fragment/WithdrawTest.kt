/*
 * Robolectric tests of the withdraw page, RedPaperFragment in BaseReplaceFragmentActivity,
 * checking payments and refusals against StubServer's withdraw user and the shared drama wallet.
 * open() sets the balance type through the app-wide withdrawTypeEvent, destroys the previous page,
 * builds a new one and waits for its option list. Tests change server state by editing the JSON
 * behind user and wallet, drive the page by clicks, and assert on the paid list, day_video and
 * balances the server holds. Permission requests and dialogs are answered by hand through
 * Robolectric shadows.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.brivalio.v.show.viewmodel.DPDramaViewModel2
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.TestBackend.Companion.awaitIdle
import com.garrilix.common.network.TestBackend.Companion.awaitMain
import com.garrilix.common.windowView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule
    val backend = TestBackend()
    private lateinit var page: AppCompatActivity
    /**
     * Kept so the next open() can pause, stop and destroy the page before building another.
     */
    private var pageController: ActivityController<BaseReplaceFragmentActivity>? = null

    /**
     * A getter, so each read sees the current server JSON, including properties a test has just
     * added.
     */
    private val user: JsonObject get() = StubServer.DB["withdraw"]!!.asJsonObject.getAsJsonObject("default")
    // the one wallet the feed, the drama detail and these pages share
    private val wallet: JsonObject get() = StubServer.DB["drama"]!!.asJsonObject.getAsJsonObject("wallet")

    /** The withdraw tab on balance type 0 (red packet) or 1 (yuanbao), once its list has loaded. */
    private fun open(type: Int) {
        // Null on the first call; later calls tear down the old page first, so only one page is
        // live.
        pageController?.pause()?.stop()?.destroy()
        // Set before the page is built, so the new page starts on this type.
        appEventViewModel().withdrawTypeEvent.value = type
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(RedPaperFragment(), launcher)
        pageController = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        page = pageController!!.get()
        // Children appear only once the list response has arrived and been bound.
        awaitMain { list().childCount > 0 }
    }

    private fun list() = page.findViewById<RecyclerView>(R.id.rv_red_paper)

    private fun pick(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Idling after each click puts toasts, dialogs and posted work in place; server answers still
     * need awaitMain.
     */
    private fun click(id: Int) {
        windowView<View>(id)!!.performClick()
        shadowOf(page.mainLooper).idle()
    }

    /** Answers the page's pending permission request as the system does, with [result]. */
    private fun answerPhonePermission(result: Int) {
        // The permission request shows up as an activity started for result.
        val request = shadowOf(page).nextStartedActivityForResult
        // RESULT_OK even for a denial: the outcome is in the results array, not in the result
        // code.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.READ_PHONE_STATE))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
    }

    private fun bindAlipay() {
        // Bound on both sides: the local SpUtils flag and the server's alipay_bound.
        SpUtils.putBoolean("IS_SUCCESS_ALIPAY", true)
        user.addProperty("alipay_bound", true)
    }

    private fun amount() = page.findViewById<TextView>(R.id.amount_text).text.toString()

    @Test
    fun goldTakenInTheFeedIsWithdrawnWithBoundAlipayFromTheSameWallet() {
        bindAlipay()
        // A separate view model on no screen: gold collected through the feed must show on the
        // withdraw page.
        val feed = DPDramaViewModel2()
        feed.checkRewardStatus()
        awaitMain { feed.newUserRedPacket.value != null }
        open(0)
        awaitMain { amount() == "红包 1.30元" }
        // the page keeps its layout's size: the tab's full width
        page.findViewById<ViewGroup>(R.id.bottom_layout).let { assertEquals(it.width, it.getChildAt(0).width) }
        // 1.30元 drops to 1.20元, and loadHomeData then reports 1200 gold, so 0.10元 took 100 gold
        // from the shared wallet.
        click(R.id.tv_withdraw)
        awaitMain { amount() == "红包 1.20元" }
        assertEquals("2", user.getAsJsonArray("paid")[0].asJsonObject.get("payway").asString)
        feed.loadHomeData()
        awaitMain { feed.dramaHome.value?.gold == 1200.0 }
    }

    @Test
    fun unboundAccountBindsAlipayThenWithdraws() {
        open(1)
        // Unbound: the first click only binds Alipay and pays nothing; the second click pays and
        // empties yb.
        click(R.id.tv_withdraw)
        awaitMain { ShadowToast.getTextOfLatestToast() == "支付宝绑定成功" }
        assertEquals(0, user.getAsJsonArray("paid").size())
        click(R.id.tv_withdraw)
        awaitMain { user.getAsJsonArray("paid").size() == 1 }
        assertEquals(0, wallet.get("yb").asInt)
    }

    @Test
    fun amountAboveBalanceAndNoPaymentsLeftAreRefused() {
        bindAlipay()
        open(1)
        // Option 2 costs more than the default yb balance, so the first click is refused with
        // 元宝不足.
        pick(2)
        click(R.id.tv_withdraw)
        assertEquals("元宝不足", ShadowToast.getTextOfLatestToast())
        user.addProperty("pays_left", 0)
        // Reopened so the page loads pays_left 0; the next click is refused for the daily limit.
        open(1)
        click(R.id.tv_withdraw)
        assertEquals("今日付款次数超过限制，请明日再来！", ShadowToast.getTextOfLatestToast())
        assertEquals(0, user.getAsJsonArray("paid").size())
    }

    @Test
    fun owedVideosOpenThePopupAndAfterThemTheWithdrawalGoesThrough() {
        bindAlipay()
        open(0)
        pick(1)
        click(R.id.tv_withdraw)
        // The popup is found from a view inside it: tv_video_count's grandparent.
        val popup = windowView<View>(R.id.tv_video_count)!!.parent.parent as AddWithDrawNumDialog
        // Two watches raise day_video to 2; the popup then closes, and the next click pays and
        // empties gold.
        repeat(2) { click(R.id.tv_watch_video) }
        awaitMain { user.get("day_video").asInt == 2 }
        assertEquals(false, popup.isShow)
        click(R.id.tv_withdraw)
        awaitMain { user.getAsJsonArray("paid").size() == 1 }
        assertEquals(0, wallet.get("gold").asInt)
    }

    @Test
    fun captchaRunsBeforePaying() {
        bindAlipay()
        // The server demands a captcha, yet one click still ends in a payment, so the captcha runs
        // within that click's flow.
        user.addProperty("verify_captcha", true)
        open(1)
        click(R.id.tv_withdraw)
        awaitMain { user.getAsJsonArray("paid").size() == 1 }
        // the backend pays only after a passed captcha, which the payment uses up
        assertNull(user.get("captcha_ok"))
        assertEquals(0, wallet.get("yb").asInt)
    }

    @Test
    fun firstBigYuanbaoWithdrawalGoesFromThePermissionThroughVideoAndPhoneCheckToPayment() {
        bindAlipay()
        // 1000 yb covers option 2, which amountAboveBalance shows the default balance cannot.
        wallet.addProperty("yb", 1000)
        open(1)
        pick(2)
        click(R.id.tv_withdraw)
        // the explanation dialog (its layout's 300dp wide), then the phone permission
        val dialog = ShadowDialog.getLatestDialog()
        // 300dp times the screen density, truncated to the window's int width.
        assertEquals((300 * page.resources.displayMetrics.density).toInt(), dialog.window!!.attributes.width)
        dialog.findViewById<View>(R.id.verify_btn).performClick()
        // The grant is what later permission checks see; the answer below is the callback the page
        // waits for.
        shadowOf(page.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        answerPhonePermission(PackageManager.PERMISSION_GRANTED)
        awaitMain { user.getAsJsonArray("paid").size() == 1 }
        // day_video reaching 1 shows the video step ran without a click from the test.
        assertEquals(1, user.get("day_video").asInt)
        assertEquals(0, wallet.get("yb").asInt)
    }

    @Test
    fun withThePermissionRefusedASecondPhoneCheckedWithdrawalStillGoesOnToPayment() {
        bindAlipay()
        // 2000 yb pays option 2 twice (1000 each, by the previous test), pays_left 4 allows all
        // four payments, and isVerifyPhone adds the phone check on the red-packet path.
        wallet.addProperty("yb", 2000)
        user.addProperty("pays_left", 4)
        user.getAsJsonArray("gold_options")[0].asJsonObject.addProperty("isVerifyPhone", 1)
        // red packet 0.1元, then the big yuanbao 10元
        for ((type, option) in listOf(0 to 0, 1 to 2)) {
            open(type)
            repeat(2) {
                val paid = user.getAsJsonArray("paid").size()
                pick(option)
                click(R.id.tv_withdraw)
                // Only the yuanbao path shows the explanation dialog first.
                if (type == 1) ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify_btn).performClick()
                // Denied every time, yet each round must add one paid entry.
                answerPhonePermission(PackageManager.PERMISSION_DENIED)
                // the first goes on after the reward video, the second after the full-screen ad
                awaitIdle()
                assertEquals(paid + 1, user.getAsJsonArray("paid").size())
            }
        }
        // 2 videos over four payments, one per pair, as the comment above explains.
        assertEquals(2, user.get("day_video").asInt)
    }
}
