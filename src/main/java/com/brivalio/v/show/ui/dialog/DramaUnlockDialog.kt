/*
 * Shows a centered popup that lets the user watch a reward video to unlock drama episodes. Tapping
 * unlock plays a video at position 1089. The matching RewardEvent comes in through EventBus and
 * calls reportReward, and each value posted to unlockResultLiveData goes through
 * handleUnlockResult. A true getGetRedId() result picks the episodes and calls reportUnlock. A
 * false result then passes the bean, with those episodes added, to the caller and closes the
 * popup. The companion first dismisses an earlier popup that is still showing.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil

import com.bytedance.sdk.dp.DPDrama
import com.garrilix.common.app.App
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.drama.DramaRedBean
import com.garrilix.common.event.RewardEvent
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogUnlockDramaBinding
import com.brivalio.v.show.viewmodel.DramaRedViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdHelper
import unnamed.AdSlotConfig
import unnamed.Analytics
import unnamed.PopupHelper
import unnamed.ScreenUtils

/**
 * 剧集解锁弹窗
 */
@SuppressLint("ViewConstructor")
class DramaUnlockDialog(
    private val mActivity: Activity,
    private val drama: DPDrama?,
    private var jiShu: Set<Int>,
    private val unlockCount: Int,
    private val unlockCountDes: String,
    private val tip: String,
    private val unlockSuccessListener: (DramaRedBean) -> Unit
) : BaseCenterPopup(mActivity) {

    private val viewModel by lazy { DramaRedViewModel() }
    private var binding: DialogUnlockDramaBinding? = null

    /**
     * Episodes chosen by the true branch of handleUnlockResult, the current episode first and then
     * those picked after it. The false branch reads them.
     */
    private val unlockedEpisodes = mutableListOf<Int>()

    override fun getImplLayoutId(): Int = R.layout.dialog_unlock_drama

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDpRewardEvent(event: RewardEvent?) {
        // Events that arrive after the activity is destroyed, or that are null, are ignored.
        if (mActivity.isDestroyed || event == null) return
        // This matches the position set in onUnlock, so only rewards from this popup's video are
        // reported.
        if (event.position == 1089) {
            viewModel.reportReward("2", "0.9", "0", event.adEcpm, "")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showHtmlTexts() {
        binding?.let {
            // Both strings are parsed as HTML, so markup from the caller is rendered instead of
            // shown as raw text.
            it.tvUnlockCount.text = Html.fromHtml(unlockCountDes, Html.FROM_HTML_MODE_COMPACT)
            it.tvTip.text = Html.fromHtml(tip, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    private fun observeUnlockResult() {
        // The popup itself is the lifecycle owner, so updates are tied to its lifecycle.
        viewModel.unlockResultLiveData.observe(this) {
            handleUnlockResult(it)
        }
    }

    private fun handleUnlockResult(bean: DramaRedBean?) {
        if (mActivity.isDestroyed || bean == null) {
            return
        }
        // A true result starts the unlock report, and a false one finishes the unlock.
        if (bean.getGetRedId()) {
            //从当前集起依次解锁后续未解锁的剧集
            unlockedEpisodes.add(drama?.current ?: 1)
            // With no drama, counting starts at episode 1 and the total counts as 0.
            var current = drama?.current ?: 1
            // Picks unlockCount - 1 more episodes after the current one. It steps forward, wraps
            // from the last episode to 1, and skips episodes already in jiShu. Example: current 5,
            // total 6, unlockCount 3, jiShu {6} gives "5,1,2".
            repeat(unlockCount - 1) {
                while (true) {
                    //已到最后一集 从头开始
                    if (current >= (drama?.total ?: 0)) {
                        current = 1
                    } else {
                        current += 1
                    }
                    if (!jiShu.contains(current)) {
                        break
                    }
                }
                unlockedEpisodes.add(current)
            }
            // The episodes are sent as one comma-joined string. A missing ecpm or red id is sent
            // as an empty string, and a missing drama id as 0.
            viewModel.reportUnlock(
                "2",
                bean.getAdEcpm() ?: "",
                bean.getRed_id() ?: "",
                "",
                "${drama?.id ?: 0L}",
                unlockedEpisodes.joinToString(",")
            )
        } else {
            // Adds the episodes picked above to the bean's episode list, and sets the count to
            // unlockCount, before the listener sees it.
            bean.getJiShu()?.addAll(unlockedEpisodes)
            bean.setUnlockCount(unlockCount)
            // The listener runs before the live data is cleared and the popup is dismissed.
            unlockSuccessListener(bean)
            // LiveData replays its last value to new observers. Setting it to null, which
            // handleUnlockResult ignores, keeps an old result from being handled again.
            viewModel.unlockResultLiveData.value = null
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // EventBus throws when the same subscriber registers twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Every later use of binding is null-checked.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            it.setClick(UnlockClickHandler())
            AdHelper.loadAd(
                mActivity,
                it.flAdContainer,
                AdSlotConfig(
                    adPosition = "解锁剧情弹窗底部"
                )
            )
            //按钮缩放动画
            val scaleAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            it.btnUnlock.setAnimation(scaleAnimation)
            // The extra content is shown only when the app is not restricted.
            it.setShowExtra(!App.instance.isRestricted())
        }
        showHtmlTexts()
        observeUnlockResult()
    }

    override fun onDismiss() {
        super.onDismiss()
        // This pairs with the registration in onCreate, so a closed popup no longer receives
        // reward events.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Holds the last popup returned by show and is shared by all calls.
         */
        private var currentView: BasePopupView? = null

        @SuppressLint("UseRequireInsteadOfGet")
        fun show(
            activity: Activity,
            drama: DPDrama?,
            jiShu: Set<Int>,
            unlockCount: Int,
            unlockCountDes: String,
            tip: String,
            unlockSuccessListener: (DramaRedBean) -> Unit
        ): BasePopupView? {
            val view = currentView
            // An earlier popup that is still showing is dismissed first. One that is already
            // closed is simply replaced below.
            if (view != null) {
                if (view.isShow()) {
                    currentView?.dismiss()
                    currentView = null
                }
            }
            val baseBuilder = PopupHelper.createBuilder(activity)
            // Limits the popup width to the screen width.
            baseBuilder.maxWidth(ScreenUtils.getScreenWidth(activity))
            val unlockDialog = DramaUnlockDialog(activity, drama, jiShu, unlockCount, unlockCountDes, tip,) {
                unlockSuccessListener(it)
            }
            baseBuilder.asCustom(unlockDialog)
            unlockDialog.show()

            // Stored so the next call to show can dismiss it.
            currentView = unlockDialog
            return currentView
        }
    }

    inner class UnlockClickHandler {
        /**
         * 关闭弹窗
         */
        fun onClose() {
            dismiss()
        }

        /**
         * 观看激励视频解锁
         */
        fun onUnlock() {
            Analytics.getInstance().onEvent(App.instance, "shuajuunlockpopup_click")
            var rewardVideoParam = RewardVideoParam()
            rewardVideoParam.let {
                // This must equal the position checked in onDpRewardEvent, or the reward is never
                // reported.
                it.position = 1089
                it.type = 16000
            }
            AdHelper.showRewardVideo(mActivity, rewardVideoParam)
        }
    }
}
