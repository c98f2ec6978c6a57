package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.AuthUserInfo
import com.garrilix.common.model.videoshow.RedPaperModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** App-scope state shared by all pages. */
class AppViewModel : ViewModel() {
    // new-user red packet and reward flow: 0 reward ad on, 1 no ad, 2 packet shown, 3 taken, 4 none to show
    val takeStatus = EventLiveData<Int>()

    // main-screen tab to switch to
    val tabSwitchIndex = EventLiveData<Int>()
    val tabSwitchData = EventLiveData<Long>()

    // set true once the account is gone (logged out)
    private val loginState = MutableLiveData<Boolean>()
    fun loginState() = loginState
}

/** App-scope events that pages post and observe. */
class AppEventViewModel : ViewModel() {
    // sign-in auth code handed back by the WeChat / Alipay sign-in
    val authCodeEvent = EventLiveData<String>()
    // user info handed back by a sign-in that verified the user
    val verifyEvent = EventLiveData<AuthUserInfo>()
    val wechatBound = MutableLiveData<Boolean>()
    val alipayBound = MutableLiveData<Boolean>()
    // "withdraw now" after the account checks pass
    val redPaperWithdraw = EventLiveData<Boolean>()
    val clearSelection = EventLiveData<Boolean>()
    val depositSuccess = EventLiveData<Boolean>()
    val selectedWithdrawId = MutableLiveData<String>()
    // 0 gold, 1 yb
    val withdrawTypeEvent = EventLiveData<Int>()
    // the withdraw pages' data, loaded by the withdraw tab
    val redPaperResultLive = EventLiveData<RedPaperModel.Result>()
    // a captcha passed elsewhere, to be checked by the backend
    val verifyInfo = EventLiveData<VerifyInfo>()
    // the phone check's answer
    val yiDunAuth = EventLiveData<YiDunAuth>()
}

class VerifyInfo(val token: String, val validate: String, val captchaId: String)

class YiDunAuth(val token: String, val accessToken: String)

fun getAppViewModel() = App.instance.appViewModel

fun appEventViewModel() = App.instance.eventViewModel
