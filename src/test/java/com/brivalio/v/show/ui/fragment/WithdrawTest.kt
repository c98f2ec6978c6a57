package com.brivalio.v.show.ui.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.network.TestBackend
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
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule
    val backend = TestBackend()
    private lateinit var page: AppCompatActivity

    private val user: JsonObject get() = StubServer.DB["withdraw"]!!.asJsonObject.getAsJsonObject("default")

    /** The withdraw tab on balance type 0 (red packet) or 1 (yuanbao), once its list has loaded. */
    private fun open(type: Int) {
        appEventViewModel().withdrawTypeEvent.value = type
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(RedPaperFragment(), launcher)
        page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        awaitMain { list().childCount > 0 }
    }

    private fun list() = page.findViewById<RecyclerView>(R.id.rv_red_paper)

    private fun pick(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun click(id: Int) {
        windowView<View>(id)!!.performClick()
        shadowOf(page.mainLooper).idle()
    }

    private fun bindAlipay() {
        SpUtils.putBoolean("IS_SUCCESS_ALIPAY", true)
        user.addProperty("alipay_bound", true)
    }

    @Test
    fun boundAlipayWithdrawalPaysTheAmount() {
        bindAlipay()
        open(0)
        click(R.id.tv_withdraw)
        awaitMain { user.get("gold").asDouble < 50000 }
        assertEquals(49000.0, user.get("gold").asDouble, 0.0)
        assertEquals("2", user.getAsJsonArray("paid")[0].asJsonObject.get("payway").asString)
    }

    @Test
    fun unboundAccountBindsAlipayThenWithdraws() {
        open(1)
        click(R.id.tv_withdraw)
        awaitMain { ShadowToast.getTextOfLatestToast() == "支付宝绑定成功" }
        assertEquals(0, user.getAsJsonArray("paid").size())
        click(R.id.tv_withdraw)
        awaitMain { user.get("yb").asDouble < 3000 }
        assertEquals(2500.0, user.get("yb").asDouble, 0.0)
    }

    @Test
    fun amountAboveBalanceAndNoPaymentsLeftAreRefused() {
        bindAlipay()
        open(1)
        pick(2)
        click(R.id.tv_withdraw)
        assertEquals("元宝不足", ShadowToast.getTextOfLatestToast())
        user.addProperty("pays_left", 0)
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
        val popup = windowView<View>(R.id.tv_video_count)!!.parent.parent as AddWithDrawNumDialog
        repeat(2) { click(R.id.tv_watch_video) }
        awaitMain { user.get("day_video").asInt == 2 }
        assertEquals(false, popup.isShow)
        click(R.id.tv_withdraw)
        awaitMain { user.getAsJsonArray("paid").size() == 1 }
        assertEquals(40000.0, user.get("gold").asDouble, 0.0)
    }

    @Test
    fun captchaRunsBeforePaying() {
        bindAlipay()
        user.addProperty("verify_captcha", true)
        open(1)
        click(R.id.tv_withdraw)
        awaitMain { user.getAsJsonArray("paid").size() == 1 }
        // the backend pays only after a passed captcha, which the payment uses up
        assertNull(user.get("captcha_ok"))
        assertEquals(2500.0, user.get("yb").asDouble, 0.0)
    }
}
