/*
 * Shows a confirm popup using the dialog_recall_auth layout, and confirming sends a revoke
 * request. On success, the app-wide loginState is set to true, local preferences and the cache are
 * cleared, and a toast confirms it. A failure only shows the server's message.
 */
package com.garrilix.common.destroy

import android.content.Context
import com.garrilix.common.R
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.revokeAuth
import com.lxj.xpopup.XPopup
import unnamed.CacheManager
import unnamed.SpUtils
import unnamed.ToastUtils

/** Asks to revoke the sign-in authorisation; on confirm the backend revokes it and the user is signed out. */
object RecallAuthDialog {
    fun show(context: Context) {
        // Cancel has no listener, so it only closes the popup.
        XPopup.Builder(context).asConfirm("撤销授权", "撤销后将退出登录并清除本地数据，确定撤销授权吗？", "取消", "确定", {
            ApiRequest().revokeAuth(object : ApiRequest.ResultCallback<Any> {
                override fun onSuccess(data: Any?, errCode: Int, errMsg: String?) {
                    getAppViewModel().loginState().value = true
                    SpUtils.clear()
                    CacheManager.getInstance().clear()
                    ToastUtils.showShort("已撤销授权")
                }

                override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?) {
                    ToastUtils.showShort(errMsg)
                }
            })
        }, null, false, R.layout.dialog_recall_auth).show()
    }
}
