package com.brivalio.v.show.ui.dialog

import android.app.Activity
import unnamed.PopupHelper

object WithdrawSuccessDialog {
    /** [type] and [from] are the server's withdrawal kind and source page codes; the popup shows neither. */
    fun show(activity: Activity, money: String, type: Int, from: Int, onDone: () -> Unit) {
        val popup = FeedNoticePopup(activity, "提现成功", "${money}元已到账", "我知道了")
        popup.onClose = onDone
        popup.onButton = {
            popup.dismiss()
            onDone()
        }
        PopupHelper.createBuilder(activity).asCustom(popup).show()
    }
}
