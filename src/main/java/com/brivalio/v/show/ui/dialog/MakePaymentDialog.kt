package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivalio.v.show.R

/**
 * "Payment sent": the amount and where it went (payType 0 Alipay, 1 WeChat). [onDismiss] gets 1 for the
 * button, 0 for the close mark or a touch outside.
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    activity: Activity,
    private val money: String,
    private val payType: Int,
    private val title: String,
    private val tip: String,
    // the variant that opens the withdraw records page; not used by the lottery
    private val isWebNav: Boolean,
    private val onDismiss: (Int) -> Unit
) : BaseCenterPopup(activity) {
    private var code = 0

    override fun getImplLayoutId() = R.layout.dialog_pay_notice

    override fun onCreate() {
        findViewById<TextView>(R.id.notice_title).text = title.ifEmpty { "打款成功" }
        findViewById<TextView>(R.id.notice_msg).text =
            tip.ifEmpty { "¥$money 已打款到您的" + (if (payType == 0) "支付宝" else "微信") }
        findViewById<TextView>(R.id.notice_ok).apply { text = "知道了" }.setOnClickListener { code = 1; dismiss() }
        findViewById<View>(R.id.notice_close).setOnClickListener { dismiss() }
    }

    override fun onDismiss() = onDismiss(code)
}
