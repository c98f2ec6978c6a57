/*
 * Binds the red paper dialog's views to the view model's LiveData and its taps to a handler.
 * Assigning viewModel or click does the wiring, null is ignored, and each assignment adds more
 * observers. The lifecycle owner must be set before viewModel is assigned.
 */
package com.brivalio.v.show.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.RedPaperDialogFragment
import com.brivalio.v.show.viewmodel.RedPaperViewModel

/** fragment_red_paper_dialog: withdrawVisible shows the payway choice (amount ≥ 0.3), withdrawEnabled picks WeChat. */
class FragmentRedPaperDialogBinding(root: View) : LiveBinding(root) {
    val rvRedPaper: RecyclerView = root.findViewById(R.id.rv_red_paper)

    var click: RedPaperDialogFragment.WithdrawClickHandler? = null
        set(value) {
            // A null returns before storing, so the earlier handler and listeners remain.
            field = value ?: return
            click(R.id.tv_withdraw) { value.onWithdrawClick() }
            click(R.id.tv_pay_alipay) { value.onAlipayClick() }
            click(R.id.tv_pay_wechat) { value.onWechatClick() }
        }

    var viewModel: RedPaperViewModel? = null
        set(value) {
            field = value ?: return
            text(R.id.tv_title, value.titleText)
            text(R.id.tv_balance, value.goldToYuanText)
            text(R.id.tv_rate, value.rateText)
            text(R.id.tv_rule, value.todayText)
            // tv_withdraw shows the button text and also takes the withdraw tap.
            text(R.id.tv_withdraw, value.buttonText)
            // The payway row is shown while withdrawVisible is true.
            bind(value.withdrawVisible) { root.findViewById<View>(R.id.ll_payway).isVisible = it }
            // true marks WeChat and false marks Alipay.
            bind(value.withdrawEnabled) { payway(it) }
        }

    companion object {
        /**
         * Uses a plain LayoutInflater, so it does not go through the mapper.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            FragmentRedPaperDialogBinding(inflater.inflate(R.layout.fragment_red_paper_dialog, parent, attachToRoot))
    }
}
