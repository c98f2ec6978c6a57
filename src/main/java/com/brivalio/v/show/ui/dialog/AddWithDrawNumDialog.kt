/*
 * Shows how many more reward videos are needed before a withdrawal. The watch button plays a
 * reward video, and the caller reports the new counts through updateCount. The dialog closes
 * itself once the watched count reaches the number needed.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.brivalio.v.show.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdManager

/** "Watch N more videos" before a withdrawal: each reward video counts; closes once enough are watched. */
@SuppressLint("ViewConstructor")
class AddWithDrawNumDialog(private val activity: Activity, private var watched: Int, private var needed: Int) :
    CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_add_withdraw_num

    override fun onCreate() {
        // The ad result does not change the count here; it only moves when updateCount is called.
        findViewById<TextView>(R.id.tv_watch_video).setOnClickListener { AdManager.instance.showRewardVideo(activity, true) }
        findViewById<TextView>(R.id.tv_close_video).setOnClickListener { dismiss() }
        updateCount(watched, needed)
    }

    /**
     * For example, 2 watched out of 5 shows 再看3个视频即可提现（2/5）. Before the view exists, the safe call
     * skips the text.
     */
    fun updateCount(watched: Int, needed: Int) {
        this.watched = watched
        this.needed = needed
        // Reaching the needed count dismisses the dialog and skips the text update.
        if (watched >= needed) return dismiss()
        findViewById<TextView>(R.id.tv_video_count)?.text = "再看${needed - watched}个视频即可提现（$watched/$needed）"
    }
}
