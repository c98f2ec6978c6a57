/*
 * Builds a FeedNoticePopup whose button sends rtaWithdraw. On success the popup closes and the
 * paid amount is passed on; on failure the error is toasted and the flow ends as if the popup had
 * been closed.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.rtaWithdraw
import unnamed.PopupHelper
import unnamed.ToastUtils

/** RTA target: "withdraw now" pays the server's amount, then [onWithdraw] gets it; closing calls [onClose]. */
object TargetWithdrawDialog {
    fun show(activity: Activity, onWithdraw: (String) -> Unit, onClose: () -> Unit) {
        val popup = FeedNoticePopup(activity, "恭喜获得提现资格", "新人专享，立即提现到账", "立即提现")
        popup.onClose = onClose
        popup.onButton = {
            ApiRequest().rtaWithdraw(RequestManagerFailKT({ data ->
                popup.dismiss()
                // A missing money field gives an empty string, not null.
                onWithdraw(data?.get("money")?.asString.orEmpty())
            }, { fail ->
                ToastUtils.showShort(fail.errMsg)
                popup.dismiss()
                // Called here because popup.dismiss does not run the close mark's onClose.
                onClose()
            }))
        }
        PopupHelper.createBuilder(activity).asCustom(popup).show()
    }
}
