/*
 * Drives the nine-grid lottery page through LiveData. init loads the grid, and reportAd asks the
 * backend to draw and marks the drawn cell. finishDrawLater waits a second before drawFinished,
 * and startCountdown ticks the auto-draw time down. The withdrawal steps (captcha, phone tokens,
 * Alipay binding, payment) post into withdrawResult or bindResult, which hold mixed types the page
 * tells apart. One main-looper handler owns every delayed post, and onCleared drops them all.
 */
package com.brivalio.v.show.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.constant.ModelRequestType
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import unnamed.AdConfig
import unnamed.AlipaySignIn
import unnamed.PhoneCheck

/** The nine-grid lottery: its grid, the auto-draw countdown, the draw after the reward video and the prize's withdrawal. */
class NineLotteryViewModel : WithdrawBaseViewModel() {
    val lotteryConfig = MutableLiveData<NineLotteryBean>()
    val payInfo = MutableLiveData<NineLotteryBean>()
    val redInfo = MutableLiveData<CaigeRedInfoBean>()
    val dataChanged = MutableLiveData<Boolean?>()
    val countdown = MutableLiveData<Long>()
    val drawFinished = MutableLiveData<Boolean?>()
    val phoneTokens = MutableLiveData<List<String>>()
    /**
     * Gets a WithdrawResult, a failure model, or a passed captcha or phone result; observers check
     * the type.
     */
    val withdrawResult = MutableLiveData<Any>()
    val bindResult = MutableLiveData<Any?>()
    private val handler = Handler(Looper.getMainLooper())
    // the page passes its activity to the steps that need one: nothing to keep
    fun attach(fragment: Fragment) {}

    fun init() = request("lottery/config", NineLotteryBean::class.java) { bean ->
        bean.dataList = bean.cjData
        lotteryConfig.value = bean
        bean.redInfo?.let { redInfo.value = it }
    }

    /** After a draw: the lit cell shows a moment, then the prize is settled. */
    fun finishDrawLater() = handler.postDelayed({ drawFinished.value = true }, 1000)

    /** status "1" the grid showed, "2" its reward video paid out: the backend draws. */
    fun reportAd(type: String, status: String) = request("lottery/ad", NineLotteryBean::class.java, "type" to type,
        "status" to status, "mode" to ToolQuizViewModel.mode, "value" to ToolQuizViewModel.value) {
        // An index outside the grid marks no cell, but payInfo is still posted.
        lotteryConfig.value?.dataList?.getOrNull(it.index)?.select = true
        dataChanged.value = true
        payInfo.value = it
    }

    /**
     * A missing time counts as 0, which posts 0 and then -1 at once. With 3, the values are 3, 2,
     * 1, 0, -1, a second apart.
     */
    fun startCountdown() = tick((AdConfig.appConfig.auto_jump_time ?: 0).toLong())

    // Each second one less; at 0 the time is up (-1 follows at once).
    private fun tick(left: Long) {
        countdown.value = left
        // Each tick is posted with this view model as token, so stopCountdown removes only the
        // ticks and leaves finishDrawLater's post.
        if (left <= 0) countdown.value = -1 else handler.postDelayed({ tick(left - 1) }, this, 1000)
    }

    fun stopCountdown() = handler.removeCallbacksAndMessages(this)

    fun selectedIndex() = payInfo.value?.index ?: 0

    fun balance() = payInfo.value?.balance ?: 0.0

    /**
     * Success and failure both land in withdrawResult.
     */
    fun withdraw(money: String, withdrawId: String, type: String, extra: String, payType: String) =
        ApiRequest.post("lottery/withdraw", WithdrawResult::class.java, RequestManagerFailKT({ withdrawResult.value = it },
            { withdrawResult.value = it }), "money" to money, "id" to withdrawId, "type" to type, "extra" to extra, "payway" to payType)

    /**
     * Posts a failed model carrying the request type's ordinal and a fixed message.
     */
    private fun fail(type: ModelRequestType) =
        RequestFailModel(false, type.ordinal, "验证失败").also { withdrawResult.value = it }

    fun verifyCaptcha(activity: Activity, captchaId: String, verifyMode: String) {
        val listener = object : CaptchaListener {
            override fun onReady() {}
            // The captcha's validate goes to the backend; only an explicit true result passes.
            override fun onValidate(result: String, validate: String, msg: String) =
                request("withdraw/captcha", YiDunVerifyModel.Result::class.java, "validate" to validate, "captcha_id" to captchaId) {
                    if (it.result == true) withdrawResult.value = it else fail(ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL)
                }
            override fun onError(code: Int, msg: String) { fail(ModelRequestType.NEW_YI_DUN_VERIFY_MODEL) }
            override fun onClose(closeType: Captcha.CloseType) {}
        }
        // Only the exact string MODE_CAPTCHA shows a visible captcha; anything else uses the
        // no-sense mode.
        val mode = if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA
        else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
        Captcha.getInstance().init(CaptchaConfiguration.Builder().captchaId(captchaId).mode(mode).listener(listener).build(activity)).validate()
    }

    /** The one-tap phone check: its token pair, or none when the phone can't be checked. */
    fun verifyPhone(activity: Activity) = PhoneCheck.verify { token, accessToken ->
        phoneTokens.value = listOf(token, accessToken).filter { it.isNotEmpty() }
    }

    fun verify(token: String, accessToken: String) = request("withdraw/phone", YIDunAuthBean.Result::class.java,
        "token" to token, "access_token" to accessToken) {
        if (it.result == true) withdrawResult.value = it else fail(ModelRequestType.NEW_USER_AUTH_MODEL)
    }

    // No phone number to check: the withdrawal goes on and the backend decides.
    fun bindPhone(activity: Activity) {
        // Posts a false VerifyResult to the base class's verifyResult.
        verifyResult.value = VerifyResult(false)
    }

    /**
     * A failed bind posts the error message to bindResult; a completed one posts ApiRequest.OK.
     */
    fun bindZfb() = AlipaySignIn.authorize { code ->
        request("withdraw/bind_alipay", VerifyResult::class.java, "auth_code" to code, fail = { bindResult.value = it }) {
            bindResult.value = ApiRequest.OK
        }
    }

    /**
     * A null token removes every pending post, countdown and draw delay alike, so nothing fires
     * after the view model is cleared.
     */
    override fun onCleared() = handler.removeCallbacksAndMessages(null)
}
