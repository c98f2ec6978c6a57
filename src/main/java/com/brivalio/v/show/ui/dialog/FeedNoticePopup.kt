/*
 * Fills a fixed notice layout with the given title, message and button label; the caller sets
 * onButton and onClose before showing it.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.brivalio.v.show.R

/** The feed's plain popups (RTA withdrawal, its success, the 7-day sign-in): title, message, one button, close mark. */
class FeedNoticePopup(context: Context, private val title: String, private val msg: CharSequence, private val button: String) :
    BaseCenterPopup(context) {
    var onButton: () -> Unit = {}
    var onClose: () -> Unit = {}

    override fun getImplLayoutId() = R.layout.dialog_feed_notice

    override fun initPopupContent() {
        popupImplView.findViewById<TextView>(R.id.tv_notice_title).text = title
        popupImplView.findViewById<TextView>(R.id.tv_notice_msg).text = msg
        popupImplView.findViewById<TextView>(R.id.tv_notice_btn).apply {
            text = button
            // The button does not dismiss the popup: each onButton decides that itself, and the
            // callers dismiss after their own work.
            setOnClickListener { onButton() }
        }
        // Dismisses before onClose; a plain dismiss from code does not run onClose.
        popupImplView.findViewById<View>(R.id.tv_notice_close).setOnClickListener {
            dismiss()
            onClose()
        }
    }
}
