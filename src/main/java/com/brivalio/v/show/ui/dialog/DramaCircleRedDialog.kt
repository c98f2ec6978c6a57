/*
 * Shows the circle red packet popup and pays it out: the take button calls dramaCircleRed, hands
 * the answer's gold and yb to onReward, then dismisses. Every dismissal, whether from the close
 * mark, a take or the popup library, runs onDismiss and so onClose, which after a take follows
 * onReward. The companion's show keeps the popup it last opened and returns it while it still
 * shows, so a second call opens no second packet.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.brivalio.v.show.R
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestSuccessCallback
import com.garrilix.common.network.mvvm.dramaCircleRed
import com.lxj.xpopup.core.BasePopupView
import unnamed.PopupHelper

/** Red packet for the completed reward circles: taking it pays gold and yuanbao on the backend. */
@SuppressLint("ViewConstructor")
class DramaCircleRedDialog(
    activity: Activity,
    private val onReward: (gold: String?, yb: String?) -> Unit,
    private val onClose: () -> Unit
) : BaseCenterPopup(activity) {

    override fun getImplLayoutId() = R.layout.dialog_drama_circle_red

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_circle_red_close).setOnClickListener { dismiss() }
        // The button is disabled before the request, so quick repeated taps send it once.
        findViewById<View>(R.id.btn_circle_red_take).setOnClickListener { take ->
            take.isEnabled = false
            ApiRequest().dramaCircleRed(RequestSuccessCallback {
                onReward(it?.gold, it?.yb)
                dismiss()
            })
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        onClose()
    }

    companion object {
        private var currentView: BasePopupView? = null

        /** One packet at a time: while one shows, it is the answer. */
        fun show(activity: Activity, onReward: (String?, String?) -> Unit, onClose: () -> Unit): BasePopupView =
            currentView?.takeIf { it.isShow() } ?: PopupHelper.createBuilder(activity)
                .asCustom(DramaCircleRedDialog(activity, onReward, onClose)).show().also { currentView = it }
    }
}
