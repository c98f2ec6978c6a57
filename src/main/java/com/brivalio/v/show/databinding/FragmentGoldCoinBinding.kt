/*
 * Binds the gold coin withdraw page's views to the view model's LiveData and its taps to a
 * handler. Assigning vm or click does the wiring, and a null assignment is ignored. The LiveData
 * observers use the binding's lifecycle owner, which must be set before vm is assigned.
 */
package com.brivalio.v.show.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.GoldCoinFragment
import com.brivalio.v.show.viewmodel.RedPaperViewModel

/** fragment_gold_coin: withdrawEnabled shows the payway choice (amount ≥ 0.3), withdrawFlag picks WeChat. */
class FragmentGoldCoinBinding(root: View) : LiveBinding(root) {
    val rvRedPaper: RecyclerView = root.findViewById(R.id.rv_red_paper)

    var click: GoldCoinFragment.WithdrawClickHandler? = null
        set(value) {
            // A null returns before anything is stored, so the field and the listeners set earlier
            // stay as they were.
            field = value ?: return
            click(R.id.tv_withdraw) { value.onWithdrawClick() }
            click(R.id.tv_pay_alipay) { value.onAlipayClick() }
            click(R.id.tv_pay_wechat) { value.onWechatClick() }
        }

    /**
     * Each non-null assignment adds a new set of observers, and those from earlier assignments
     * stay.
     */
    var vm: RedPaperViewModel? = null
        set(value) {
            // The lifecycle owner must be set before this, or bind fails on the owner.
            field = value ?: return
            text(R.id.tv_balance, value.userYbNum)
            text(R.id.tv_rate, value.ybToYuanText)
            text(R.id.tv_rule, value.ybGuiZeUrl)
            // The payway row is shown while withdrawEnabled is true and is gone otherwise.
            bind(value.withdrawEnabled) { root.findViewById<View>(R.id.ll_payway).isVisible = it }
            // true marks WeChat and false marks Alipay.
            bind(value.withdrawFlag) { payway(it) }
        }

    companion object {
        /**
         * Inflates with a plain LayoutInflater and calls the constructor, so it does not go
         * through the mapper.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            FragmentGoldCoinBinding(inflater.inflate(R.layout.fragment_gold_coin, parent, attachToRoot))
    }
}
