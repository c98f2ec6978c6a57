/*
 * Hosts a short-drama player widget from the DP SDK and gates its episodes behind an unlock flow
 * driven by server data. initView reads the drama from the arguments and builds the widget, either
 * at once or after a DPSdkInitEvent arrives over EventBus. initData requests home-page data, and
 * its observer stores it in pageBean, whose ji_shu set lists the unlocked episode numbers. The
 * player listener's isNeedBlock checks each episode against ji_shu; if the data has not arrived
 * yet, the check is deferred through pendingUnlockCheck. Unlock and red-packet rewards both end in
 * showAddMoneyAnimation, which refetches the data so the balances refresh.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.garrilix.common.app.App
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.helper.MainTabHelper
import com.garrilix.common.manager.SoundPlayer
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentDramaDetailBinding
import com.brivalio.v.show.plays.dialog.DPDramaSelectedDialog
import com.brivalio.v.show.ui.dialog.DramaCircleRedDialog
import com.brivalio.v.show.ui.dialog.DramaUnlockDialog
import com.brivalio.v.show.ui.view.RewardDramaView
import com.brivalio.v.show.viewmodel.DPDramaDetailViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.CoinCountHelper
import unnamed.DPSdkInitEvent
import unnamed.DelayedTask
import unnamed.FlyCoinAnimator
import unnamed.LogUtils2
import unnamed.RewardEffectHelper
import unnamed.RewardListener
import unnamed.RouterHelper
import unnamed.StatusBarHelper
import unnamed.TaskScheduler
import unnamed.ToastUtils
import unnamed.ViewHelper
import unnamed.clickNoRepeat

class DPDramaDetailFragment : BaseDbFragment<DPDramaDetailViewModel, FragmentDramaDetailBinding>() {
    private var drama: DPDrama? = null
    /**
     * Episode index that overrides the player's index at the next isNeedBlock check; -1 means use
     * the player's own index, and isNeedBlock resets it to -1 after one use.
     */
    private var currentIndex = -1
    /**
     * Episode most recently evaluated by isNeedBlock; the observer re-checks this index when a
     * deferred unlock check completes.
     */
    private var selectedIndex = 1
    private var dramaWidget: IDPWidget? = null
    /**
     * True while the current episode is missing from ji_shu; it drives the pause icon, skips watch
     * recording and reopens the unlock dialog on seek or reselection.
     */
    private var needUnlock = false
    /**
     * SDK callback captured in showAdIfNeeded; calling onDramaRewardArrived on it lets the player
     * continue past a locked episode.
     */
    private var rewardCallback: IDPDramaListener.Callback? = null
    private var pageBean: HomePageBean? = null
    private var widgetLoaded = false
    private var unlockPopup: BasePopupView? = null
    /**
     * Set when isNeedBlock runs before pageBean has loaded, so the observer knows to redo the lock
     * check.
     */
    private var pendingUnlockCheck = false
    /**
     * Set when the float view reports a reward while the unlock popup is showing; the red packet
     * is then shown once the unlock succeeds.
     */
    private var redPacketPending = false
    private var floatController: RewardDramaView? = null
    private var videoPaused = false
    private var scaleAnimation: ScaleAnimation? = null

    override fun initView(savedInstanceState: Bundle?) {
        setupStatusBar()
        drama = arguments?.getSerializable("key_drama") as? DPDrama
        currentIndex = drama?.current ?: -1
        // If the SDK is not ready yet, waits for onDPInitEvent instead; the isRegistered guard
        // avoids registering twice, which EventBus rejects.
        if (DPSdk.isInitSuccess()) {
            initDramaWidgetOnce()
        } else {
            EventBus.getDefault()
                .takeUnless { it.isRegistered(this) }
                ?.register(this)
        }
        // The top-bar buttons are wired here, so they work even before the widget exists.
        initClickEvents()
    }

    override fun initData() {
        mDatabind.setClick(DramaSelectController())
        mDatabind.setVm(mViewModel)
        fetchDramaDetail()
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
        Analytics.getInstance().onPageStart(null, "jujibofang_view")
        // The widget's fragment is told about resume, and the float view is re-attached to the
        // current activity.
        dramaWidget?.fragment?.onResume()
        floatController?.attachActivity(mActivity)
    }

    override fun onPause() {
        super.onPause()
        log("onPause")
        Analytics.getInstance().onPageEnd(null, "jujibofang_view")
        dramaWidget?.fragment?.onPause()
        floatController?.hideView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dramaWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dramaWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        dramaWidget?.destroy()
        floatController?.release()
        // Unregisters only if initView registered, mirroring that conditional registration.
        EventBus.getDefault()
            .takeIf { it.isRegistered(this) }
            ?.unregister(this)
    }

    private fun initClickEvents() {
        val binding = mDatabind.includeTop
        binding.ivBack.clickNoRepeat { mActivity.finish() }
        // Both buttons open the main activity on the withdraw tab; they differ only in the
        // withdrawTypeEvent value, 0 for gold and 1 for yb.
        binding.stvGoWithdraw.clickNoRepeat {
            RouterHelper.navigation("/library_mvvm/MainActivity")
            mActivity.finish()
            getAppViewModel().tabSwitchIndex.setValue(MainTabHelper.withdrawTabIndex())
            appEventViewModel().withdrawTypeEvent.setValue(0)
        }
        binding.stvYbGoWithdraw.clickNoRepeat {
            RouterHelper.navigation("/library_mvvm/MainActivity")
            mActivity.finish()
            getAppViewModel().tabSwitchIndex.setValue(MainTabHelper.withdrawTabIndex())
            appEventViewModel().withdrawTypeEvent.setValue(1)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        mViewModel.homePageLiveData().observe(this) { bean ->
            if (isDetachedOrDestroyed()) return@observe
            pageBean = bean
            val binding = mDatabind.includeTop
            binding.tvGold.text = "${bean.gold}${bean.gold_dan_wei ?: "元"}"
            binding.tvYb.text = "${bean.ybgold.toInt()}${bean.ybgold_dan_wei ?: "个"}"
            // Elvis binds tighter than <, so this reads (zqj_num ?: 0) < 0; a negative time or
            // count releases the float view, and otherwise the view is created or refreshed.
            if (bean.zqj_time < 0 || pageBean?.zqj_num ?: 0 < 0) {
                floatController?.release()
            } else {
                updateFloatView()
            }

            // Episodes 1..duanju_mianfei_num are free, so they are added to ji_shu before any lock
            // check; e.g. free = 3 and ji_shu = {5} gives {5, 1, 2, 3}. A count of zero or less
            // adds nothing.
            bean.duanju_mianfei_num.let { freeEpisodes ->
                if (freeEpisodes > 0) {
                    (1..freeEpisodes).forEach { episodeNum ->
                        if (pageBean?.ji_shu?.indexOf(episodeNum) == -1) {
                            pageBean?.ji_shu?.add(episodeNum)
                        }
                    }
                }
            }

            if (pendingUnlockCheck) {
                pendingUnlockCheck = false
                // A null or empty ji_shu counts as locked; if selectedIndex is unlocked, the
                // stored SDK callback is released and any open popup is closed.
                needUnlock = pageBean?.ji_shu.isNullOrEmpty() || pageBean?.ji_shu?.indexOf(selectedIndex) == -1
                if (!needUnlock) {
                    rewardCallback?.onDramaRewardArrived()
                    unlockPopup?.dismiss()
                } else {
                    showUnlockDialog()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDPInitEvent(event: DPSdkInitEvent) {
        if (event.isSuccess()) {
            initDramaWidgetOnce()
        }
    }

    private fun setupStatusBar() {
        StatusBarHelper.updateStatusBar(lifecycleActivity)
        ViewHelper.setHeight(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(lifecycleActivity))
    }

    private fun fetchDramaDetail() {
        mViewModel.requestHomePageData((drama?.id ?: 0L).toString())
    }

    private fun initDramaWidgetOnce() {
        // Both initView and onDPInitEvent call this, so the flag keeps the widget from being built
        // twice.
        if (widgetLoaded) return
        createDramaWidget()
        widgetLoaded = true
    }

    @SuppressLint("SetTextI18n")
    private fun createDramaWidget() {
        // Runs before the widget is built, so the drama passed to it already has scriptName
        // cleared.
        updateDramaInfo()
        dramaWidget = DPSdk.factory()?.createDramaDetail(
            DPWidgetDramaDetailParams
                .obtain()
                .drama(drama)
                .bottomOffset(42)
                .scriptTipsTopMargin(5)
                .hideClose(true) {
                }.listener(playerListener)
                .adListener(null)
        )
        dramaWidget?.let {
            // If the fragment is no longer added, the widget is kept but never attached to the
            // container.
            if (!isAdded) return
            childFragmentManager.beginTransaction().run {
                replace(
                    R.id.fl_container,
                    it.fragment
                )
                // The commit is done synchronously so that the widget's views exist when the title
                // and close views are looked up just below.
                commitNowAllowingStateLoss()
            }
            view?.apply {
                // These SDK views sit inside fl_container in this fragment's view tree; hiding
                // them leaves the custom top bar as the only header.
                findViewById<TextView>(R.id.ttdp_drama_detail_title)?.gone()
                findViewById<ImageView>(R.id.ttdp_drama_detail_close)?.gone()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateDramaInfo() {
        mDatabind.includeBottom.run {
            drama?.apply {
                scriptName = ""
            }

            tvDramaTitle.text = drama?.title ?: ""
            // Builds the current/total episode line; status 0 selects the first label and any
            // other value selects the second.
            tvDramaEpisode.text = "第${drama?.current ?: 0}集 | 共${drama?.total ?: 0}集 ${
                if (drama?.status == 0) "已完结" else "未完结"
            }"
        }
    }

    private fun updateFloatView() {
        if (pageBean == null) return
        if (floatController == null) {
            // Created lazily once; if the unlock popup is showing when a reward becomes ready, the
            // red packet is deferred through redPacketPending.
            floatController = RewardDramaView(mActivity, object : RewardListener {
                override fun onRewardReady() {
                    if (unlockPopup?.isShow == true) {
                        redPacketPending = true
                        return
                    }
                    showRedPacketDialog()
                }

                override fun onViewShow() {}
                override fun onViewHide() {
                }

                override fun onViewClick() {
                }

                override fun onVideoChanged(videoResId: Int) {
                }

                override fun onViewClose() {
                }
            })
        }
        // Status -1 triggers initData with the latest pageBean. The red-packet reward sets -1, so
        // the next data refresh reloads it. Status 3 or 4 is moved back to 1 only while the video
        // is not paused.
        if (floatController?.getDpStatus() == -1) {
            floatController?.initData(pageBean)
            if (!videoPaused) {
                floatController?.setDpStatus(1)
            }
        } else if (!videoPaused && (floatController?.getDpStatus() == 3 || floatController?.getDpStatus() == 4)) {
            floatController?.setDpStatus(1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showUnlockDialog() {
        Analytics.getInstance().onEvent(App.instance, "shuajuunlockpopup_show")
        // The popup is kept in unlockPopup so the observer can dismiss it and the float listener
        // can check whether it is showing.
        unlockPopup = DramaUnlockDialog.show(
            mActivity,
            drama, pageBean?.ji_shu ?: mutableSetOf(),
            pageBean?.lock_num?:0,
            pageBean?.lock_num_str?:"",
            pageBean?.ling_qu_red?:""
        ) { unlockState ->
            needUnlock = false
            // Merges the newly unlocked episodes into ji_shu, so later isNeedBlock checks pass
            // them without a refetch.
            pageBean?.ji_shu?.addAll(unlockState.jiShu ?: mutableSetOf())
            rewardCallback?.onDramaRewardArrived()
            ToastUtils.showShort("成功解锁${pageBean?.lock_num}集剧情!")
            mDatabind.includeAddMoney.run {
                tvAddGold.text = "+${unlockState.gold}"
                tvAddYb.text = "+${unlockState.yb}"
                showAddMoneyAnimation(unlockState.gold)
            }
            // Shows a red packet that was deferred while this popup was open.
            if (redPacketPending) {
                redPacketPending = false
                showRedPacketDialog()
            }
        }
    }

    /**
     * Bound to the layout through setClick; it opens the episode picker and jumps the player to
     * the chosen episode.
     */
    inner class DramaSelectController {
        private var dialog: DPDramaSelectedDialog? = null

        fun showDialog() {
            // A fresh dialog is built on every call, populated with the current unlocked set and
            // selectedIndex.
            dialog = DPDramaSelectedDialog()
            dialog?.setData(
                drama ?: DPDrama(),
                pageBean?.ji_shu ?: emptySet(),
                selectedIndex
            )
            dialog?.setOnItemSelectedListener(object : DPDramaSelectedDialog.OnItemSelectedListener {
                override fun onSelected(index: Int) {
                    dialog?.dismissAllowingStateLoss()
                    // Reselecting the current episode while it is locked does not trigger a new
                    // block check, so the unlock dialog is shown directly.
                    if (index == drama?.current && needUnlock) {
                        showUnlockDialog()
                    }
                    // Stored so that the next isNeedBlock evaluates the chosen episode rather than
                    // the player's reported index.
                    currentIndex = index
                    dramaWidget?.setCurrentDramaIndex(index)
                }
            })
            if (dialog?.isAdded != true) {
                dialog?.show(childFragmentManager, "DPDramaSelectedDialog")
            } else {
                childFragmentManager.beginTransaction().run {
                    show(dialog!!)
                    commitNowAllowingStateLoss()
                }
            }
        }

        fun resumeIfNeeded() {
            if (needUnlock) {
                showUnlockDialog()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRedPacketDialog() {
        Analytics.getInstance().onEvent(App.instance, "shuajuzqhb_show")
        // The player stays paused while the dialog is open; the third argument resumes it when the
        // dialog closes.
        dramaWidget?.fragment?.onPause()
        SoundPlayer.playLaila()
        DramaCircleRedDialog.show(
            mActivity, { gold, yb ->
                floatController?.setDpStatus(-1)
                mDatabind.includeAddMoney.run {
                    tvAddGold.text = "+$gold"
                    tvAddYb.text = "+$yb"
                    showAddMoneyAnimation(gold)
                }
            }, { dramaWidget?.fragment?.onResume() }
        )
    }
    private fun showAddMoneyAnimation(rewardAmount: String?) {
        val scoreGroup = mDatabind.includeAddMoney

        scoreGroup.addAnimLay.visible()
        scoreGroup.addAnimContentLay.visible()
        scoreGroup.animRedLay.visible()
        scoreGroup.animYbLay.visible()

        // One coin pair is flown per count, each launched 200 ms after the previous. For example,
        // 3 coins launch at 0, 200 and 400 ms, leaving delay at 600.
        val moneyCount = CoinCountHelper.getCoinCount(rewardAmount?.toInt() ?: 0)
        var delay = 0

        repeat(moneyCount) {
            scoreGroup.addAnimLay.postDelayed({
                FlyCoinAnimator.fly(
                    scoreGroup.ivAnimRed,
                    mDatabind.includeTop.tvGold,
                    mActivity,
                    scoreGroup.addAnimLay,
                    1f
                )
                FlyCoinAnimator.fly(
                    scoreGroup.ivAnimYb,
                    mDatabind.includeTop.tvYb,
                    mActivity,
                    scoreGroup.addAnimLay,
                    1f
                )
            }, delay.toLong())
            delay += 200
        }

        val animationDuration = (1f * 1000).toLong()

        // The effect sound plays at 90% of the one-second animation, i.e. 900 ms after start.
        TaskScheduler.postDelayed(object : DelayedTask() {
            override fun run() {
                RewardEffectHelper.getInstance().play()
            }
        }, (animationDuration * 0.9).toLong())

        // Fires after the last launch plus one second (1600 ms for 3 coins). It hides the overlay
        // and refetches data, which updates the balances and re-runs the observer.
        TaskScheduler.postDelayed(object : DelayedTask() {
            override fun run() {
                if (isDetachedOrDestroyed()) return

                mDatabind.includeAddMoney.addAnimContentLay.gone()
                fetchDramaDetail()
                playScaleAnimation(mDatabind.includeTop.llGold)
                playScaleAnimation(mDatabind.includeTop.llYb)
            }
        }, delay + animationDuration)
    }

    private fun playScaleAnimation(view: View?) {
        if (isDetachedOrDestroyed() || view == null) return
        // A single animation object is created once and reused for both the gold and yb views: a
        // 1.0 to 1.1 scale about the center over 200 ms.
        if (scaleAnimation == null) {
            scaleAnimation = ScaleAnimation(
                1.0f,
                1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        }
        scaleAnimation?.let {
            it.repeatCount = 0
            it.duration = 200
        }
        view.startAnimation(scaleAnimation)
    }

    /**
     * Returning true from isNeedBlock blocks the episode; the SDK then asks for unlocking through
     * showAdIfNeeded.
     */
    private val playerListener = object : IDPDramaListener() {
        override fun isNeedBlock(
            drama: DPDrama?,
            index: Int,
            extraInfo: Map<String, Any>?
        ): Boolean {
            // For example, currentIndex = -1, index = 4 and ji_shu = {1, 2, 3} give target 4,
            // needUnlock = true and a blocked episode with the pause icon shown.
            val targetIndex = if (currentIndex != -1) currentIndex else index
            selectedIndex = targetIndex
            if (pageBean == null) {
                // With no data yet, blocks by default and leaves currentIndex untouched; the
                // observer decides once data arrives.
                pendingUnlockCheck = true
                return true
            }
            needUnlock = (pageBean?.ji_shu ?: emptySet()).indexOf(targetIndex) == -1
            if (needUnlock) {
                mDatabind.ivPause.visible()
                videoPaused = true
                floatController?.setDpStatus(0)
            }
            currentIndex = -1
            return needUnlock
        }

        override fun onDPRequestStart(extraInfo: Map<String, Any>?) {
            super.onDPRequestStart(extraInfo)
            log("onDPRequestStart:" + extraInfo.toString())
        }

        override fun onDPRequestSuccess(data: List<Map<String, Any>>?) {
            super.onDPRequestSuccess(data)
            // The pause icon stays up until onDPVideoPlay hides it for an unlocked episode.
            mDatabind.ivPause.visible()
            data?.forEach {
                Log.d(TAG, "onDPRequestSuccess:$it")
            }
        }

        override fun onDPRequestFail(code: Int, msg: String?, extraInfo: Map<String, Any>?) {
            super.onDPRequestFail(code, msg, extraInfo)
            log("onDPRequestFail:" + extraInfo.toString())
        }

        override fun onDPVideoPlay(extraInfo: Map<String, Any>?) {
            super.onDPVideoPlay(extraInfo)

            // Locked episodes are not recorded as watched
            if (needUnlock) {
                mDatabind.ivPause.visible()
                return
            }
            if (extraInfo?.isNotEmpty() == true) {
                // toString turns a missing key into the text "null" rather than failing.
                val dramaId = extraInfo["drama_id"].toString()
                val index = extraInfo["index"].toString()
                mViewModel.saveWatchRecord(dramaId, index)
            }

            mDatabind.ivPause.gone()
            videoPaused = false
            // Float-view status follows playback: 1 while playing, 0 when paused.
            floatController?.setDpStatus(1)
            log("onDPVideoPlay:" + extraInfo.toString())
        }

        override fun onDPVideoPause(extraInfo: Map<String, Any>?) {
            super.onDPVideoPause(extraInfo)
            if (needUnlock) {
                mDatabind.ivPause.visible()
            }
            videoPaused = true
            floatController?.setDpStatus(0)
            log("onDPVideoPause:" + extraInfo.toString())
        }

        override fun onDPVideoContinue(extraInfo: Map<String, Any>?) {
            super.onDPVideoContinue(extraInfo)
            videoPaused = false
            floatController?.setDpStatus(1)
            if (needUnlock) {
                mDatabind.ivPause.visible()
            } else {
                mDatabind.ivPause.gone()
                log("onDPVideoContinue:" + extraInfo.toString())
            }
        }

        override fun onDPVideoOver(extraInfo: Map<String, Any>?) {
            super.onDPVideoOver(extraInfo)
            log("onDPVideoOver:" + extraInfo.toString())
        }

        override fun onDPVideoCompletion(extraInfo: Map<String, Any>?) {
            super.onDPVideoCompletion(extraInfo)
            log("onDPVideoCompletion:" + extraInfo.toString())
        }

        override fun showAdIfNeeded(
            drama: DPDrama?,
            callback: IDPDramaListener.Callback?,
            extraInfo: Map<String, Any>?
        ) {
            // The callback is stored even without data, so the observer's deferred check can still
            // release the player.
            rewardCallback = callback
            if (pageBean == null) return
            showUnlockDialog()
        }

        override fun onDPSeekTo(i: Int, j: Long) {
            super.onDPSeekTo(i, j)
            // Seeking inside a locked episode brings the unlock dialog back.
            if (needUnlock) {
                showUnlockDialog()
            }
            log("onDPSeekTo:")
        }

        override fun onDPPageChange(index: Int, extraInfo: Map<String, Any>?) {
            super.onDPPageChange(index, extraInfo)
            log("onDPPageChange:" + extraInfo.toString())
            // Overwrites the shared drama object, so the selection dialog, unlock dialog and
            // fetchDramaDetail all use the new episode's id and index.
            drama?.apply {
                id = extraInfo!!["drama_id"] as Long
                title = extraInfo["title"] as String
                coverImage = extraInfo["cover_image"] as String
                status = extraInfo["status"] as Int
                current = extraInfo["index"] as Int
            }
            mViewModel.updateDrama(drama)
            updateDramaInfo()
        }

        override fun onDPClose() {
            super.onDPClose()
            log("onDPClose")
        }
    }

    companion object {
        private val TAG = DPDramaDetailFragment::class.java.simpleName
        /**
         * Logs through LogUtils2 under the fragment's simple class name; a null message is logged
         * as "null".
         */
        fun log(msg: String?) {
            LogUtils2.d(TAG, msg.toString())
        }
    }
}
