/*
 * Shows the seven-day sign-in popup and reports the result to the caller through onState. If
 * another popup is on screen it waits for that one to close and then tries again. The single
 * instance keeps the last popup it showed, so attach can dismiss it when the page goes away.
 */
package com.brivalio.v.show.signin

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.FeedNoticePopup
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.signIn
import com.lxj.xpopup.core.BasePopupView
import unnamed.PopupHelper
import unnamed.ToastUtils

/** The 7-day sign-in popup. States to the caller: 1 every day is signed (hide the entry), 3 done (reload, go on). */
class SignInHelper private constructor() {
    /**
     * Only the most recently shown popup.
     */
    private var popup: BasePopupView? = null

    /** The popup leaves with the page. */
    fun attach(fragment: Fragment) {
        // Each call adds one more observer to the fragment.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) popup?.dismiss() })
    }

    /** [auto]: the guide chain's popup, skipped once today is signed. */
    fun goSignIn(activity: Activity, fragment: Fragment, data: NewerSevenSignInBean, auto: Boolean, onState: (Int) -> Unit) {
        // For example, 7 signed days out of 7 gives state 1.
        if (data.signed_days >= data.days.size) return onState(1)
        // A manual call with today already signed still shows the popup, but with the
        // come-back-tomorrow button.
        if (auto && data.signed_today) return onState(3)
        // a popup already on screen (the new-user red packet) goes first: this one follows when it leaves
        val shown = BasePopupView.showingIn(activity).lastOrNull()
        if (shown != null) {
            // The retry runs the whole check again, and only if the fragment is still added.
            shown.lifecycle.addObserver(LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_DESTROY && fragment.isAdded) goSignIn(activity, fragment, data, auto, onState)
            })
            return
        }
        // Dismisses first and then reports 3; the report is dropped if the fragment has been
        // removed.
        val done = { p: BasePopupView ->
            p.dismiss()
            if (fragment.isAdded) onState(3)
        }
        val p = FeedNoticePopup(activity, "七日签到", "已连续签到${data.signed_days}天", if (data.signed_today) "明天再来" else "立即签到")
        p.onClose = { if (fragment.isAdded) onState(3) }
        // A sign-in request failure only shows a toast, and the popup stays open for another try.
        p.onButton = {
            if (data.signed_today) done(p)
            else ApiRequest().signIn(RequestManagerFailKT({
                // The amount is read from the response's money field; if it is absent the text is
                // null.
                ToastUtils.showShort("签到成功 +${it?.get("money")?.asString}元")
                done(p)
            }, { ToastUtils.showShort(it.errMsg) }))
        }
        popup = PopupHelper.createBuilder(activity).asCustom(p).show()
        val days = p.popupImplView.findViewById<LinearLayout>(R.id.ll_notice_days)
        // Days before signed_days count as signed, so with 2 signed days the first two tiles are
        // marked and the rest are not.
        data.days.forEachIndexed { i, money ->
            days.addView(TextView(activity).apply {
                text = "第${i + 1}天\n$money"
                gravity = Gravity.CENTER
                // Weight 1 with a width of 0 gives each tile an equal share of the row, with a 4
                // px gap after each one.
                setBackgroundResource(if (i < data.signed_days) R.color.feed_signed else R.color.feed_unsigned)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = 4 })
        }
    }

    companion object {
        /**
         * A Kotlin lazy value is synchronized by default, so every caller gets the same helper.
         */
        val instance by lazy { SignInHelper() }
    }
}
