package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.LoginBean
import com.garrilix.common.bean.RtaWithdrawBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.alipayLogin
import com.garrilix.common.network.mvvm.loginByAuthCode
import com.garrilix.common.network.mvvm.rtaWithdraw
import com.garrilix.common.network.mvvm.wechatLogin
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AdConfig
import unnamed.AlipaySignIn
import unnamed.Navigator
import unnamed.SpUtils

class LoginViewModel : BaseViewModel() {
    val wechatLoginResult = MutableLiveData<Boolean>()
    val alipayLoginResult = MutableLiveData<Boolean>()
    val tokenResult = MutableLiveData<LoginBean>()
    // null when the withdrawal was refused or failed
    val withdrawResult = MutableLiveData<RtaWithdrawBean?>()

    /** WeChat: the auth code for a session. */
    fun loginByAuthCode(loginType: String, openId: String, code: String, grantType: String) =
        ApiRequest().loginByAuthCode(loginType, openId, code, grantType, session(wechatLoginResult))

    /** WeChat: a verified user's info for a session. */
    fun login(accessToken: String, openId: String, nickname: String) =
        ApiRequest().wechatLogin(accessToken, openId, nickname, session(wechatLoginResult))

    fun alipayLogin() = AlipaySignIn.authorize { code ->
        if (code == null) alipayLoginResult.value = false
        else ApiRequest().alipayLogin(code, session(alipayLoginResult))
    }

    /** The RTA user's automatic withdrawal. */
    fun checkRtaTarget() = ApiRequest().rtaWithdraw(SpUtils.getString(Navigator.KEY_TOKEN),
        RequestManagerFailKT({ withdrawResult.value = it }, { withdrawResult.value = null }))

    // The session's RTA flags go to the configuration the page reads before the result arrives.
    private fun session(result: MutableLiveData<Boolean>) = RequestManagerFailKT<LoginBean>({
        if (it != null) {
            AdConfig.appConfig.is_rta_target = it.is_rta_target
            AdConfig.appConfig.rta_is_tx = it.rta_is_tx
            tokenResult.value = it
        }
        result.value = it != null
    }, { result.value = false })
}
