/*
 * Shows a two-column drama feed with a header row of recently watched dramas, fed by
 * DPDramaViewModel2's LiveData, and runs a one-time guide chain over the home screen. Data flows
 * from the view model's observers into the adapter, the header list and the balance labels. The
 * first home payload calls advanceFlow. Each step of the chain is guarded by its own boolean, so
 * it fires at most once per fragment instance. Most steps return early and wait for an observer,
 * dialog, ad or animation callback to call advanceFlow again. Returns from the detail page are
 * counted in SharedPreferences to pace an interstitial.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.app.App
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.drama.DramaHomeBean
import com.garrilix.common.event.EventCode
import com.garrilix.common.event.FlagEvent
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.helper.TabSwitchHelper
import com.garrilix.common.webview.WebActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import com.brivalio.v.show.databinding.FragmentDpdramaVideo2Binding
import com.brivalio.v.show.model.DPDramaModel
import com.brivalio.v.show.signin.SignInHelper
import com.brivalio.v.show.ui.dialog.TargetWithdrawDialog
import com.brivalio.v.show.ui.dialog.WithdrawSuccessDialog
import com.brivalio.v.show.ui.view.DramaHistoryRecycerView
import com.brivalio.v.show.viewmodel.DPDramaViewModel2
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import me.hgj.jetpackmvvm.util.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfig
import unnamed.AdHelper
import unnamed.AdPreloader
import unnamed.AdRequest
import unnamed.CoinCountHelper
import unnamed.Analytics
import unnamed.FlyCoinAnimator
import unnamed.DPSdkInitEvent
import unnamed.FeatureSwitch
import unnamed.LogUtils2
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RewardAdCallback
import unnamed.RewardAdListener
import unnamed.DelayedTask
import unnamed.SpUtils
import unnamed.TaskScheduler
import unnamed.ToastUtils

/**
 * Drama short-video feed with sign-in, RTA, guide-popup, reward-ad and auto-skip logic.
 */
class DPDramaVideoFragment2 : BaseDbFragment<DPDramaViewModel2, FragmentDpdramaVideo2Binding>(),
    OnRefreshLoadMoreListener {

    /**
     * Guards the RTA step of advanceFlow so the check is requested at most once; the rtaTarget
     * observer resumes the chain from there.
     */
    private var hasRequestedRta = false

    private var signInHelper: SignInHelper? = null

    /**
     * Latest home payload, refreshed on every home load; advanceFlow and onDetailBackResult read
     * its switches and frequency from here.
     */
    private var homeBean: DramaHomeBean? = null

    private var needReload = false

    /** Set once the launch-interstitial step of the guide chain has been passed. */
    private var flowStarted = false

    /**
     * One-shot flags for the later advanceFlow steps: the FlagEvent post, the auto-open of the new
     * user's drama, and the sign-in popup request.
     */
    private var rewardFlagSent = false
    private var autoSkipRequested = false
    private var signPopShown = false

    /** Set once the first home payload has started the guide chain. */
    private var homeFlowTriggered = false

    /**
     * Two-column grid; its span lookup reads the adapter, so it must be set up after the adapter
     * is reachable.
     */
    private lateinit var gridLm: GridLayoutManager

    /**
     * Header row views, created once by addHeaderView and updated by the lastWatchList observer.
     */
    private var headerView: View? = null
    private var lastWatchGroup: ViewGroup? = null
    private var lastWatchView: DramaHistoryRecycerView? = null

    /**
     * Used to open the detail and history pages so that each return calls onDetailBackResult.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /** Last seen back-from-detail ad frequency; a change resets the stored counter. */
    private var backDramaFrequency = 0

    /**
     * Created on first use and reused for every pulse of the red-packet icon.
     */
    private var clickScaleAnim: ScaleAnimation? = null

    private val adapter: DPDramaVideoAdapter by lazy { DPDramaVideoAdapter(lifecycleActivity) }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // Hides the last-watch group only for a non-null empty list; a null list leaves it visible
        // and leaves the header list untouched.
        mViewModel.lastWatchList.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isEmpty()) {
                lastWatchGroup?.gone()
            } else {
                lastWatchGroup?.visible()
            }
            list?.toMutableList()?.let { lastWatchView?.setList(it) }
        }
        mViewModel.dramaListResult.observe(viewLifecycleOwner) { result ->
            if (result != null && result.isSuccess) {
                if (result.isRefresh) {
                    // A refresh replaces the whole list; a load-more appends to it.
                    adapter.setList(result.listData)
                } else {
                    // A short page, e.g. 7 items when pageSize is 10, marks the end of the feed so
                    // load-more stops triggering.
                    if (result.listData.size < mViewModel.pageSize) {
                        mDatabind.refreshLayout.setNoMoreData(true)
                    }
                    adapter.addData(result.listData)
                }
            }
            // Runs on failure too, so the refresh and load-more indicators always stop.
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
        }
        mViewModel.sdkInitResult.observe(viewLifecycleOwner) { checkSdkInit(it) }
        mViewModel.dramaHome.observe(viewLifecycleOwner) { bean ->
            if (!isDetachedOrDestroyed() && bean != null) {
                homeBean = bean
                mDatabind.apply {
                    // Formats the gold to two decimals and appends the unit, e.g. 1.5 gives "1.50"
                    // plus gold_dan_wei; a null gold shows 0.00.
                    tvGold.text = String.format("%.2f", bean.gold ?: 0.0) + bean.gold_dan_wei
                    tvYbGold.text = "${bean.ybgold}${bean.ybgold_dan_wei}"
                    layoutSignIcon.visibility = if (bean.sign_icon_switch == true) View.VISIBLE else View.GONE
                    tvSignMoney.text = "${bean.sign_total_money}元"
                }
                // Home data reloads on every resume and refresh, so this flag starts the guide
                // chain only for the first payload.
                if (!homeFlowTriggered) {
                    homeFlowTriggered = true
                    advanceFlow(1)
                }
            }
        }
        mViewModel.rtaTarget.observe(viewLifecycleOwner) { bean ->
            if (!isDetachedOrDestroyed()) {
                // The withdraw dialog needs both the server result and the app config flag.
                // Otherwise the chain advances at once. The success dialog's close and the
                // dialog's second callback each advance the chain.
                if (bean != null && bean.is_rta_target == true && AdConfig.appConfig?.isIs_rta_target == true) {
                    TargetWithdrawDialog.show(
                        mActivity,
                        { money ->
                            WithdrawSuccessDialog.show(mActivity, money, 4, 0) { advanceFlow(12) }
                        },
                        { advanceFlow(13) }
                    )
                } else {
                    advanceFlow(9)
                }
            }
        }
        mViewModel.signInData.observe(viewLifecycleOwner) { bean ->
            if (!isDetachedOrDestroyed()) {
                if (bean != null) {
                    // A non-null result opens the popup, whose callbacks continue the chain; a
                    // null result only sets needReload.
                    showSignInPopup(bean)
                } else {
                    needReload = true
                }
            }
        }
        // Observed on the shared app view model with the activity as owner. State 0 shows the
        // reward video, state 1 rechecks the reward, and states 2 to 4 move the guide chain on.
        getAppViewModel().takeStatus.observeInActivity(mActivity) { state ->
            if (!isDetachedOrDestroyed()) {
                when (state) {
                    0 -> showRewardAd(EventCode.REWARD_VIDEO2)
                    1 -> mViewModel.checkRewardStatus()
                    2, 3, 4 -> advanceFlow(6)
                }
            }
        }
        mViewModel.newUserRedPacket.observe(viewLifecycleOwner) { bean ->
            if (!isDetachedOrDestroyed() && bean != null) {
                // Stores the new-user red-packet flag, fills the animation labels and plays the
                // coin animation. When the packet is absent, or the fragment is going away, the
                // chain advances at once.
                SpUtils.putBoolean("KEY_NEW_USER_RED", true)
                mDatabind.addMoneyAnim.apply {
                    tvRedMoney.text = "+" + bean.hongbao_gold
                    tvYbMoney.text = "+0"
                }
                playAddMoneyAnim(bean.hongbao_gold)
            } else {
                advanceFlow(3)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Triggers the refresh header after 1300 ms, which calls onRefresh to load the first page
        // and the home data.
        mDatabind.refreshLayout.autoRefresh(1300)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Loads right away only if the SDK is already initialized; otherwise onDPInitEvent starts
        // the same load once initialization succeeds.
        if (DPSdk.isInitSuccess()) {
            loadInitialData()
        }
        // The isRegistered check prevents a second registration when the view is created again;
        // onDestroy unregisters.
        EventBus.getDefault().apply {
            if (!isRegistered(this@DPDramaVideoFragment2)) register(this@DPDramaVideoFragment2)
        }
        mDatabind.layoutSignIn.setOnClickListener { onReloadClick(it) }
        // the red packet the feed pulses after a reward opens the nine-grid lottery
        // one lottery at a time: a second tap finds it showing
        mDatabind.ivRedPacket.setOnClickListener {
            if (childFragmentManager.findFragmentByTag("lottery") == null) com.brivalio.v.show.ui.dialog.NineLotteryFragment().showNow(childFragmentManager, "lottery")
        }
        registerResultLauncher()
        signInHelper = SignInHelper.instance
        signInHelper?.attach(this)
        gridLm = GridLayoutManager(context, 2)
        gridLm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Position 0 is the header, so item 2 of the adapter sits at position 3. Items of type
            // 11 take both columns; the header and other items take one.
            override fun getSpanSize(position: Int): Int {
                // The header occupies position 0, so adapter items are shifted by one.
                val index = position - 1
                if (index < 0) return 1
                return if (adapter.getItem(index).itemType == 11) 2 else 1
            }
        }
        mDatabind.fragment = this
        mDatabind.refreshLayout.setOnRefreshLoadMoreListener(this)
        mDatabind.recyclerView.apply {
            layoutManager = gridLm
            adapter = this@DPDramaVideoFragment2.adapter
            addItemDecoration(GridSpaceItemDecoration(requireContext(), this@DPDramaVideoFragment2.adapter))
        }
        addHeaderView()
        adapter.setOnItemClickListener { adapter, view, position ->
            val model = adapter.getItem(position) as DPDramaModel
            Analytics.getInstance().onEvent(App.instance, "shuajupage_click")
            model.drama?.let { openDramaDetail(it) }
        }
        // The customer-service button shows only when a kf_url is configured, matching what
        // openCustomerService opens.
        if (!AdConfig.appConfig?.kf_url.isNullOrEmpty()) {
            mDatabind.ivCustomservice.visible()
        } else {
            mDatabind.ivCustomservice.gone()
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        Log.d("TAG+++", "lazyLoadData() called")
    }

    private fun loadInitialData() {
        mViewModel.requestDramaList(true)
        mViewModel.loadHomeData()
    }

    private fun onRedPacketAnimEnd() {
        // The last step of the red-packet animation path: it moves the guide chain on 1600 ms
        // after the animation starts.
        if (!isDetachedOrDestroyed()) advanceFlow(4)
    }

    /**
     * Plays the new-user red-packet coin animation, then refreshes the last-watch list
     * and pulses the red-packet icon.
     */
    private fun playAddMoneyAnim(hongbaoGold: String) {
        mDatabind.addMoneyAnim.apply {
            addAnimLay.visible()
            addAnimContentLay.visible()
            animRedLay.visible()
            animYbLay.gone()
            // Schedules the guide chain to continue 1600 ms from now, independent of the coin
            // timings below.
            animRedLay.postDelayed({ onRedPacketAnimEnd() }, 1600)

            // Coin count is derived from the red-packet amount.
            val coinCount = CoinCountHelper.getCoinCount(hongbaoGold.toInt())
            var delay = 0
            // Coins are launched 200 ms apart. For 3 coins they fly at 0, 200 and 400 ms, and
            // delay ends at 600.
            repeat(coinCount) {
                addAnimLay.postDelayed({
                    FlyCoinAnimator.fly(ivCoin, mDatabind.tvGold, mActivity, addAnimLay, 1f)
                }, delay.toLong())
                delay += 200
            }
            // At delay, 600 ms for 3 coins, the content panel hides. Ad preloading starts at 900
            // ms, 90% of the one-second duration. At delay plus 1000 ms, 1600 ms in that example,
            // the last-watch list refreshes and the red-packet icon pulses.
            TaskScheduler.postDelayed(object : DelayedTask() {
                override fun run() {
                    if (isDetachedOrDestroyed()) return
                    addAnimContentLay.gone()
                }
            }, delay.toLong())
            val duration = 1f * 1000
            TaskScheduler.postDelayed(object : DelayedTask() {
                override fun run() {
                    AdPreloader.getInstance().preload()
                }
            }, (duration * 0.9).toLong())
            TaskScheduler.postDelayed(object : DelayedTask() {
                override fun run() {
                    if (isDetachedOrDestroyed()) return
                    addAnimContentLay.gone()
                    mViewModel.refreshLastWatch()
                    startClickAnim(mDatabind.ivRedPacket)
                }
            }, (delay + duration).toLong())
        }
    }

    /**
     * Plays one 200 ms scale to 110% around the view's centre; the view returns to normal size
     * afterwards.
     */
    private fun startClickAnim(view: View?) {
        if (isDetachedOrDestroyed() || view == null) return
        if (clickScaleAnim == null) {
            clickScaleAnim = ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        }
        clickScaleAnim?.apply {
            repeatCount = 0
            duration = 200
        }
        view.startAnimation(clickScaleAnim)
    }

    /**
     * Advances the home guide chain one step: launch interstitial, ZFB RTA check, flag event,
     * sign-in popup, then auto-opening the new user's drama. [point] only identifies the caller in the log.
     */
    private fun advanceFlow(point: Int) {
        // Each call site passes its own number, which is only logged. The steps run in a fixed
        // order: launch interstitial, RTA check, FlagEvent, sign-in popup, then auto-open of a
        // drama.
        LogUtils2.d("调用位置", "" + point)
        val isNewUser = AdConfig.appConfig?.userData?.isNew ?: 0
        // Launch interstitial (gated by qidong_chaping_switch).
        if (!flowStarted) {
            // The interstitial shows when qidong_chaping_switch is 1 and either this is not the
            // first entry to this screen or the user is not new. A new user's first entry skips
            // it. The ad's success or failure re-enters with 10 or 11.
            val shouldShowPopup = homeBean?.qidong_chaping_switch == 1 &&
                (!SpUtils.getBoolean("KEY_IS_FIRST_ENTER_DRAMA_HOME", true) || isNewUser != 1)
            if (shouldShowPopup) {
                flowStarted = true
                AdHelper.showAd(mActivity, 10011, onSuccess = { advanceFlow(10) }, onFailed = { advanceFlow(11) })
                return
            }
        }
        // Reached when the interstitial is skipped, or on the re-entry after it. Either way the
        // step is then passed for good and the first-entry preference is cleared.
        flowStarted = true
        SpUtils.putBoolean("KEY_IS_FIRST_ENTER_DRAMA_HOME", false)

        val zfbRtaSwitch = AdConfig.appConfig.isZfb_rta_switch
        // Runs only with the ZFB RTA switch on and isRta_is_tx off; the rtaTarget observer
        // re-enters with 9, 12 or 13.
        if (!hasRequestedRta && zfbRtaSwitch && !AdConfig.appConfig.isRta_is_tx) {
            hasRequestedRta = true
            mViewModel.requestRtaCheck()
            return
        }

        // Returns without advancing; the next step waits for another advanceFlow call, such as one
        // from the takeStatus observer.
        if (!rewardFlagSent) {
            rewardFlagSent = true
            EventBus.getDefault().post(FlagEvent(true))
            return
        }

        // Needs sign_pop_switch from the home payload; the signInData observer opens the popup,
        // and its state 3 callback re-enters with 2.
        if (!signPopShown && homeBean?.sign_pop_switch == true) {
            signPopShown = true
            mViewModel.requestSignInData()
            return
        }

        // Auto-open the juji_id drama for brand-new users.
        val jujiId = AdConfig.appConfig?.userData?.juji_id ?: 0L
        // Needs a new user, a positive juji_id and no earlier auto-open recorded in preferences.
        // autoSkipRequested stops repeat requests within this fragment, and the preference is set
        // only on success.
        if (!autoSkipRequested && isNewUser == 1 && jujiId > 0L &&
            !SpUtils.getBoolean("KEY_IS_AUTO_SKIPPED_DRAMA", false)
        ) {
            autoSkipRequested = true
            DPSdk.factory().requestDrama(listOf(jujiId), object : IDPWidgetFactory.DramaCallback {
                override fun onError(code: Int, msg: String?) {
                    LogUtils.debugInfo("获取刷剧数据失败！")
                }

                override fun onSuccess(list: List<DPDrama>?) {
                    if (isDetachedOrDestroyed()) return
                    SpUtils.putBoolean("KEY_IS_AUTO_SKIPPED_DRAMA", true)
                    list?.getOrNull(0)?.let { drama ->
                        runCatching {
                            openDramaDetail(drama)
                        }
                    }
                }
            })
        }
    }

    private fun showSignInPopup(data: NewerSevenSignInBean) {
        signInHelper?.goSignIn(mActivity, this, data, true) { state ->
            when (state) {
                1 -> if (view != null) view?.findViewById<View>(R.id.gp_sign_in)?.gone()
                3 -> {
                    needReload = true
                    advanceFlow(2)
                }
            }
        }
    }

    private fun addHeaderView() {
        // Runs once per fragment instance; the header and its listeners are kept after the first
        // inflate.
        if (headerView != null) return
        headerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_dpdrama_header, mDatabind.recyclerView, false)
        lastWatchGroup = headerView!!.findViewById(R.id.layoutLastWatch)
        lastWatchView = headerView!!.findViewById(R.id.rlLastWatch)
        lastWatchView?.setOnDpdrameItemPlayListener(object : DramaHistoryRecycerView.OnDpdrameItemPlayListener {
            override fun onItemPlay(item: DPDrama, position: Int) {
                openDramaDetail(item)
            }
        })
        // The history page opens with the same result launcher, so returning from it also counts
        // toward the detail-return interstitial.
        headerView!!.findViewById<View>(R.id.tvMore).setOnClickListener {
            BaseReplaceFragmentActivity.start(DPDramaHistoryFragment(), mActivity, bundleOf(), resultLauncher)
        }
        adapter.addHeaderView(headerView!!)
    }

    /**
     * Opens the configured kf_url in WebActivity with the top bar shown; the binding receives this
     * fragment in initView.
     */
    fun openCustomerService() {
        startActivity(Intent(mActivity, WebActivity::class.java).putExtras(bundleOf(
            "web_url" to AdConfig.appConfig?.kf_url, "web_title" to "人工客服", "WEB_TITLE_BAR_SHOW_TOP_BAR" to true)))
    }

    fun switchTab(index: Int) {
        // Sets the index before the switch data on the shared app view model.
        getAppViewModel().tabSwitchIndex.value = index
        getAppViewModel().tabSwitchData.value = TabSwitchHelper.createData()
    }

    private fun onReloadClick(view: View) {
        // Does nothing unless FeatureSwitch allows it; otherwise clears needReload and requests
        // the sign-in data again.
        if (!FeatureSwitch.isAllowed()) return
        needReload = false
        mViewModel.requestSignInData()
    }

    private fun openDramaDetail(drama: DPDrama) {
        BaseReplaceFragmentActivity.start(
            DPDramaDetailFragment(),
            mActivity,
            bundleOf("key_drama" to drama),
            resultLauncher
        )
    }

    private fun registerResultLauncher() {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onDetailBackResult()
            }
    }

    /** Counts returns from the drama detail page and shows an interstitial every N-th return. */
    private fun onDetailBackResult() {
        // backDramaFrequency starts at 0 on each new fragment. So the first return after creation
        // resets the stored count, unless the frequency is 0.
        var count = SpUtils.getInt("KEY_BACK_FROM_DRAMA_DETAIL_COUNT", 0)
        val frequency = homeBean?.frequency_back_drama_play ?: 1
        if (frequency != backDramaFrequency) {
            backDramaFrequency = frequency
            count = 0
        }
        // With frequency 3, returns one and two store 1 and 2, and the third shows ad 10010 and
        // stores 0. A frequency of 0 or below never matches, so no ad shows and the count keeps
        // rising.
        var newCount = count + 1
        if (newCount == frequency) {
            AdHelper.showAd(mActivity, 10010)
            newCount = 0
        }
        SpUtils.putInt("KEY_BACK_FROM_DRAMA_DETAIL_COUNT", newCount)
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance().onEvent(App.instance, "shuajupage_show")
        Analytics.getInstance().onPageStart(null, "shuajupage_view")
        DPDramaDetailFragment.log("onResume")
        // Reloads the last-watch list and home data on every resume; homeFlowTriggered keeps this
        // from restarting the guide chain.
        mViewModel.refreshLastWatch()
        mViewModel.loadHomeData()
    }

    override fun onPause() {
        super.onPause()
        Analytics.getInstance().onPageEnd(null, "shuajupage_view")
    }

    // region SmartRefreshLayout loadMore ------------------------------------------------------

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Appends the next page; the dramaListResult observer stops the load-more indicator and
        // sets no-more-data.
        mViewModel.loadMoreDramaList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Same requests as loadInitialData: the first page replaces the list, and home data
        // refreshes the balances.
        mViewModel.requestDramaList(true)
        mViewModel.loadHomeData()
    }

    // endregion

    // region EventBus -------------------------------------------------------------------------

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().apply {
            // Pairs with the guarded register in initView.
            if (isRegistered(this@DPDramaVideoFragment2)) unregister(this@DPDramaVideoFragment2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: RewardEvent?) {
        if (isDetachedOrDestroyed()) return
        // Accepts only the reward video started by showRewardAd, which uses type 16000 and code
        // REWARD_VIDEO2, and then rechecks the reward status.
        if (event != null && event.type == 16000 && event.code == EventCode.REWARD_VIDEO2) {
            mViewModel.checkRewardStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDPInitEvent(event: DPSdkInitEvent) {
        // Covers the case where the SDK was not yet initialized when initView ran.
        if (event.isInitSuccess) {
            loadInitialData()
        }
    }

    // endregion

    // region Reward / ad plumbing -------------------------------------------------------------

    private fun showRewardAd(code: Int) {
        if (isDetachedOrDestroyed()) return
        val presenter = BestInterFullRewardAdPresenter.getInstance(mActivity)
        // The request type 16000 is the one onDpRewardEvent filters on, so the completion event
        // comes back to this fragment.
        val req = AdRequest(mActivity, 16000)
        req.setParams(code, "", "")
        req.setCallback(object : RewardAdCallback {
            override fun onError(errMsg: String) {
                // For the guide chain's reward video, a failed ad advances the chain, so the chain
                // does not stop waiting for a reward.
                if (code == EventCode.REWARD_VIDEO2) {
                    advanceFlow(7)
                }
            }

            override fun onProgress(progress: Float, msg: String) = Unit
        })
        presenter.show(mActivity, req.build(), RewardAdListener(req))
    }

    // endregion

    private fun checkSdkInit(isInit: Boolean) {
        // Shows a short toast when the SDK reports failure; success shows nothing.
        if (!isInit) ToastUtils.showShort("sdk初始化失败了")
    }
}
