/*
 * Shows a centred popup for a new-user red packet, built from a UserDataBean, and reports the
 * result by writing a number into the app view model's takeStatus. onCreate writes 2 and starts an
 * analytics page, and initPopupContent binds and fills the views. onShow then starts two
 * countdowns: a coroutine that reveals the close button, and a CountDownTimer that takes the
 * reward automatically. Tapping take writes 3, while closing or letting the timer expire writes 0
 * or 1 depending on isNuser_ad_switch. The rewardTaken flag and the countDownTimer field are
 * shared by the timer and ClickHandler, and decide which of these paths runs.
 */
package com.garrilix.splash.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.app.App
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.splash.R
import com.garrilix.splash.databinding.DialogNewUserRedPacketBinding
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.Analytics

@SuppressLint("ViewConstructor")
class NewUserRedPacketDialog(private val activity: Activity, private val userData: AppConfigBean.UserDataBean) : CenterPopupView(activity) {

    /**
     * Stays null until initPopupContent binds popupImplView, which is why every access is
     * null-safe.
     */
    private var binding: DialogNewUserRedPacketBinding? = null

    /**
     * Holds only the auto-take timer; it is null when newer_auto_take_duration <= 0 or after
     * cancelTimer or onDismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    // 是否自己点领取奖励
    private var rewardTaken = false


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_red_packet
    }

    override fun onCreate() {
        super.onCreate()
        // Status 2 marks the popup as open; takeReward, timer expiry or the close button later
        // overwrite it with 3, 0 or 1.
        getAppViewModel().takeStatus.value = 2
        Analytics.getInstance().onPageStart(null, "NUpopup_view")
    }

    override fun initPopupContent() {
        super.initPopupContent()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.clickHandler = ClickHandler()
        val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
        binding?.takeIv?.animation = animation
        // With no money text the popup dismisses before refreshViews, so no view is filled.
        if (userData.money_text.isEmpty()) {
            dismiss()
            return
        }
        refreshViews()
    }


    override fun onShow() {
        super.onShow()
        startAutoTakeCountDown()
        startShowCloseCountDown()
    }

    override fun onDismiss() {
        super.onDismiss()
        Analytics.getInstance().onPageEnd(null, "NUpopup_view")
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun refreshViews() {
        binding?.let { viewBinding ->
            viewBinding.moneyTv.text = Html.fromHtml(userData.money_text)
            viewBinding.downTimeTv.text = userData.delay_show_newer_close_duration.toString()
            // For example, a duration of 3 shows "3" and hides the close icon; a duration of 0 or
            // less shows the icon at once.
            if (userData.delay_show_newer_close_duration > 0) {
                viewBinding.downTimeTv.visible()
                viewBinding.closeIv.invisible()
            } else {
                viewBinding.downTimeTv.invisible()
                viewBinding.closeIv.visible()
            }
            // 是否有广告
            viewBinding.takeIv.setImageResource(if (userData.isNuser_ad_switch) R.mipmap.newer_red_ad_take else R.mipmap.newer_red_no_ad_take)
        }
    }

    private fun startShowCloseCountDown() {
        // Example with 3: the text shows 3, 2, 1, then 0 with the close icon, and the loop ends
        // once the value reaches -1.
        var delayDuration = userData.delay_show_newer_close_duration
        lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                // View changes run on Main, while the one-second waits run on IO inside the
                // popup's lifecycleScope.
                withContext(Dispatchers.Main) {
                    binding?.downTimeTv.also { tv ->
                        tv?.text = delayDuration.toString()
                        // 显示关闭
                        if (delayDuration == 0) {
                            binding?.closeIv?.visible()
                            binding?.downTimeTv?.invisible()
                        }
                    }
                }
                delay(1000L)
                delayDuration -= 1
                if (delayDuration < 0) break
            }
        }
    }

    /**
     * 自动领取的倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startAutoTakeCountDown() {
        val duration = userData.newer_auto_take_duration
        if (duration <= 0) {
            return
        }
        binding?.autoTakeTv?.let { tv ->
            tv.text = "${duration}S后自动领取"
            tv.visible()
        }
        cancelTimer()
        // Counts duration seconds in one-second ticks, so a duration of 5 gives a 5000 ms timer.
        countDownTimer = object : CountDownTimer(duration * 1000L, 1000L) {
            override fun onFinish() {
                // Skips all work if the popup is already dismissed, so takeStatus is not written
                // again.
                if (isDismiss) {
                    return
                }
                binding?.autoTakeTv?.gone()
                // Setting countDownTimer to null means a later onCloseClick takes the direct
                // branch instead of running onFinish again.
                cancelTimer()
                // 没有自领领取则默认领取
                if (!rewardTaken) {
                    getAppViewModel().takeStatus.value = if (userData.isNuser_ad_switch) 0 else 1
                }
                dismiss()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (isDismiss) {
                    return
                }
                // 自己点领取的则直接领取倒计时结束
                if (rewardTaken) {
                    // Ends the countdown early, and onFinish leaves the 3 written by takeReward
                    // untouched.
                    onFinish()
                    return
                }
                binding?.autoTakeTv?.let { tv ->
                    tv.text = "${millisUntilFinished / 1000}S后自动领取"
                }
            }

        }
        countDownTimer?.start()
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    inner class ClickHandler {

        /**
         * 领取
         */
        fun takeReward() {
            // The flag is set before dismiss so the timer's onFinish will not replace status 3
            // with 0 or 1.
            rewardTaken = true
            getAppViewModel().takeStatus.value = 3
            dismiss()
        }

        fun onCloseClick() {
            Analytics.getInstance().onEvent(App.instance,"xrhb_click")
            // Null means no auto-take timer was started or it has already finished, so the default
            // status is written here.
            if (countDownTimer == null) {
                // 没有自领领取则默认领取
                getAppViewModel().takeStatus.value = if (userData.isNuser_ad_switch) 0 else 1
                dismiss()
            } else {
                // Runs the timer's finish logic directly, so closing acts like expiry: the
                // countdown is hidden, the timer cancelled, status 0 or 1 written and the popup
                // dismissed.
                countDownTimer?.onFinish()
            }
        }
    }
}
