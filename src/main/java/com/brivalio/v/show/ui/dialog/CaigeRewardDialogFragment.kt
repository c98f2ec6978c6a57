/*
 * Offers a red packet that can be claimed by watching a reward video. Pressing OK dismisses the
 * dialog and reports choice 1, while close only dismisses. The bean passed to show supplies the
 * amount in the message.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brivalio.v.show.R
import com.garrilix.common.bean.caige.CaigeRedInfoBean

/** Offers a red packet for a reward video: the choice 1 is "watch". */
class CaigeRewardDialogFragment : DialogFragment() {
    /**
     * Does nothing until a listener is set.
     */
    private var onRewardChosen: (Int) -> Unit = {}
    private var info: CaigeRedInfoBean? = null

    fun setOnRewardChosen(listener: (Int) -> Unit) {
        onRewardChosen = listener
    }

    /**
     * The bean is stored before the dialog is shown, so onCreateView can read it.
     */
    fun show(manager: FragmentManager, tag: String, bean: CaigeRedInfoBean) {
        info = bean
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_pay_notice, container, false).apply {
            findViewById<TextView>(R.id.notice_title).text = "抽奖次数已用完"
            // With no bean the amount is left blank.
            findViewById<TextView>(R.id.notice_msg).text = "看视频领 ${info?.money ?: ""} 元红包"
            findViewById<TextView>(R.id.notice_ok).apply { text = "看视频领取" }.setOnClickListener {
                // Dismissing while allowing state loss means a tap after the state has been saved
                // does not throw.
                dismissAllowingStateLoss()
                onRewardChosen(1)
            }
            // Closing calls no listener, so the caller hears nothing about that choice.
            findViewById<View>(R.id.notice_close).setOnClickListener { dismissAllowingStateLoss() }
        }
}
