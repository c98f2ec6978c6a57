package com.garrilix.common.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import unnamed.AdConfig
import com.bytedance.sdk.dp.DPSdk
import org.greenrobot.eventbus.EventBus
import unnamed.DPSdkInitEvent

class App : Application() {
    // app-scope holders, one per process (see AppKT.kt)
    val appViewModel by lazy { AppViewModel() }
    val eventViewModel by lazy { AppEventViewModel() }
    // FeatureSwitch's last pass per key, for this process's clock
    val tapTimes = HashMap<String, Long>()

    // true while the login page is in front, so other flows don't open it again
    var isLoginPageShowing = false

    fun isAgreementRequired() = AdConfig.appConfig.agreement_switch

    fun isDomesticChannel() = AdConfig.appConfig.domestic_channel

    override fun onCreate() {
        super.onCreate()
        context = this
        instance = this
        DPSdk.init(this) { EventBus.getDefault().post(DPSdkInitEvent(it)) }
    }

    /** Debuggable build (the manifest's debuggable flag, set by debug builds). */
    fun isDebugMode() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        // The application context, for helpers that have no other one.
        lateinit var context: Context
        lateinit var instance: App

        // no membership is sold, so no one skips the ads
        fun isVip() = false
    }
}
