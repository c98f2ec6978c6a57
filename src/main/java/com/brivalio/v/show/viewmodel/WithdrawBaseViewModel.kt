package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.bean.LoginBean
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.loginByAuthCode
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.SpUtils
import unnamed.ToastUtils

class VerifyResult(val result: Boolean?)

/** The withdraw steps every page that pays out shares: binding, the captcha and phone checks, payment. */
open class WithdrawBaseViewModel : BaseViewModel() {
    fun interface DismissListener {
        fun onDismiss()
    }

    val verifyResult = MutableLiveData<VerifyResult>()
    val tokenLive = MutableLiveData<LoginBean>()
    // a page to open for the user (kept for answers that carry one)
    val openUrl = MutableLiveData<String>()
    val loading = MutableLiveData(false)
    val loadError = MutableLiveData<String?>()
    private var dismissListener: DismissListener? = null

    fun setCallback(listener: DismissListener) {
        dismissListener = listener
    }

    protected fun <T : Any> request(path: String, type: Class<T>, vararg params: Pair<String, Any?>,
                                    fail: (String) -> Unit = { ToastUtils.showShort(it) }, ok: (T) -> Unit) =
        ApiRequest.post(path, type, RequestManagerFailKT({ it?.let(ok) }, { fail(it.errMsg) }), *params)

    /** Loads the withdraw data into the app-scope result the withdraw pages observe. */
    fun loadData() {
        loading.value = true
        request("withdraw/info", RedPaperModel.Result::class.java, fail = { loading.value = false; loadError.value = it }) {
            loading.value = false
            loadError.value = null
            appEventViewModel().redPaperResultLive.value = it
        }
    }

    fun bindAlipay() = request("withdraw/bind_alipay", VerifyResult::class.java) {
        SpUtils.putBoolean("IS_SUCCESS_ALIPAY", true)
        appEventViewModel().alipayBound.value = true
        ToastUtils.showShort("支付宝绑定成功")
    }

    /** The WeChat sign-in's code: signs in and binds WeChat for payouts. */
    fun loginByAuthCode(loginType: String, openId: String, code: String, grantType: String) =
        ApiRequest().loginByAuthCode(loginType, openId, code, grantType, RequestManagerFailKT({
            SpUtils.putBoolean("IS_SUCCESS_WECHAT", true)
            appEventViewModel().wechatBound.value = true
            tokenLive.value = it
        }, { ToastUtils.showShort(it.errMsg) }))

    fun captchaVerify(validate: String, captchaId: String) = verifyYiDun("", validate, captchaId)

    fun verifyYiDun(token: String, validate: String, captchaId: String) = request("withdraw/captcha", VerifyResult::class.java,
        "token" to token, "validate" to validate, "captcha_id" to captchaId) { verifyResult.value = it }

    /** The phone check's answer: once the backend accepts it the waiting withdrawal goes on. */
    fun submitYiDunAuth(token: String, accessToken: String) = request("withdraw/phone", VerifyResult::class.java,
        "token" to token, "access_token" to accessToken) {
        if (it.result == true) appEventViewModel().redPaperWithdraw.value = true else ToastUtils.showShort("验证失败")
    }

    /** type 1 red packet / 2 yuanbao, payway 1 WeChat / 2 Alipay. */
    fun requestWithdraw(type: String, id: String, payway: String, extra: String) = request("withdraw/pay", Any::class.java,
        "type" to type, "id" to id, "payway" to payway, "extra" to extra) {
        // no withdrawal waits any more: a later "withdraw now" event must not pay twice
        SpUtils.putBoolean("IS_RED_PAPER_WITH_DRAW", true)
        ToastUtils.showShort("提现成功")
        loadData()
        dismissListener?.onDismiss()
    }
}
