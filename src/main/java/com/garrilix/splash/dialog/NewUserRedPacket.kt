package com.garrilix.splash.dialog

import android.app.Activity
import com.garrilix.common.app.getAppViewModel
import com.lxj.xpopup.XPopup
import unnamed.AdConfig
import unnamed.SpUtils

/**
 * The main screen's answer to the feed's FlagEvent(true): the new user's red packet, or takeStatus 4 (nothing to
 * show, the feed's chain goes on). A tap on "take" (3) is taken the way the timers take it: 0 reward video when
 * the ad switch is on, else 1.
 */
fun showNewUserRedPacket(activity: Activity) {
    val user = AdConfig.appConfig.userData
    val status = getAppViewModel().takeStatus
    if (user?.isNew != 1 || SpUtils.getBoolean("KEY_NEW_USER_RED") || user.money_text.isEmpty()) {
        status.value = 4
        return
    }
    val popup = NewUserRedPacketDialog(activity, user)
    status.observe(popup) { if (it == 3) status.value = if (user.isNuser_ad_switch) 0 else 1 }
    XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popup).show()
}
