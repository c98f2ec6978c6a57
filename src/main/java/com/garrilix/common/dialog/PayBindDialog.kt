package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks to bind the payout account (withdrawType 1 WeChat, 2 Alipay); [callBack] gets the type to bind. */
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val withdrawType: Int,
    private val callBack: (Int) -> Unit,
    private val onDismiss: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_pay_notice

    override fun onCreate() {
        val name = if (withdrawType == 2) "支付宝" else "微信"
        findViewById<TextView>(R.id.notice_title).text = "绑定$name"
        findViewById<TextView>(R.id.notice_msg).text = "提现前请先绑定${name}账号"
        // the bind result comes back to the opener: 去绑定 closes without [onDismiss], which is ✕'s alone
        findViewById<TextView>(R.id.notice_ok).apply { text = "去绑定" }.setOnClickListener {
            dismiss()
            callBack(withdrawType)
        }
        findViewById<View>(R.id.notice_close).setOnClickListener {
            dismiss()
            onDismiss.invoke()
        }
    }
}
