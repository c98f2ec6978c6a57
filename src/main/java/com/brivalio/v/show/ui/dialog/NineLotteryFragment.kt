/*
 * Shows a full-screen nine-grid lottery dialog that plays a reward video when the start button is
 * tapped or an auto countdown runs out, then either withdraws the won amount or closes. initView
 * sizes the window, attaches and initialises NineLotteryViewModel and may start the countdown.
 * createObserver routes each LiveData of the view model to one handler. A reward event for
 * position 1091 arrives through EventBus and disables the start button. When the draw finishes,
 * handleWithdraw picks a binding dialog, a verification step or a withdraw request; bind, verify
 * and withdraw results come back through observers that clear flags and call handleWithdraw again.
 * Most exit paths end in dispatchResult.
 */
package com.brivalio.v.show.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garrilix.ad.msdk.presenter.BannerAdPresenter
import com.garrilix.common.app.App
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.constant.ModelRequestType
import com.garrilix.common.dialog.PayBindDialog
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.NineLotteryAdapter
import com.brivalio.v.show.databinding.FragmentNineLotteryBinding
import com.brivalio.v.show.viewmodel.NineLotteryViewModel
import com.brivalio.v.show.viewmodel.ToolQuizViewModel
import com.brivalio.v.show.viewmodel.WithdrawBaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FeatureSwitch
import unnamed.ScreenUtils
import unnamed.StatusBarHelper
import unnamed.AdConfig
import unnamed.AdHelper
import unnamed.DelayedTask
import unnamed.TaskScheduler
import unnamed.TimeHelper
import unnamed.ToastUtils

/**
 * 九宫格抽奖页面
 */
class NineLotteryFragment(reportCallback: (Int) -> Unit = {}) : BaseVmDbDialogFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    // Read-only from outside. It receives 1 when the payment dialog is dismissed with code 0 or 1,
    // and 0 when a finished draw has no money to withdraw.
    var reportCallback: (Int) -> Unit = reportCallback
        private set

    // Stays null until onConfigUpdated sees a non-empty cjData list; onDataChanged and
    // onLotteryFinish use safe calls, so refreshes before that do nothing.
    private var lotteryAdapter: NineLotteryAdapter? = null 
    //提现类型 1微信  2支付宝
    private var withdrawType = 2

    //绑定提现账号弹窗
    private var payBindPopup: BasePopupView? = null
    // Set to the current time when the bind dialog callback reports 2; a successful bind result
    // overwrites it with the elapsed time since then.
    private var bindStartTime = 0L
    // Created on first use and reused for every later red-info update.
    private var rewardDialog: CaigeRewardDialogFragment? = null

    // Shared tag for the verify and withdraw log lines in this class.
    val logTag = "WithdrawViewModel"

    override fun layoutId(): Int {
        return R.layout.fragment_nine_lottery
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; without it onDpRewardEvent never receives
        // reward events.
        EventBus.getDefault().register(this)
        mDatabind.lavShouzhi.visible()

        dialog?.run {
            StatusBarHelper.hide(window)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The window height is set to screen height plus 200, the same value given to
                // rootLayout below. dimAmount 0 means FLAG_DIM_BEHIND adds no visible dim, so the
                // dark backdrop comes only from the root layout colour.
                window?.attributes!!.apply {
                    dimAmount = 0f
                    height = ScreenUtils.getScreenHeight(lifecycleActivity) + 200
                    window?.attributes = this
                }
                window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        //设置dialog大小
        mDatabind.rootLayout.layoutParams.apply {
            width = ScreenUtils.getScreenWidth(lifecycleActivity)
            height = ScreenUtils.getScreenHeight(lifecycleActivity) + 200
            mDatabind.rootLayout.layoutParams = this
        }

        // Semi-transparent black backdrop painted on the root view, since the window background
        // itself is transparent.
        mDatabind.rootLayout.setBackgroundColor(Color.parseColor("#D9000000"))

        mViewModel.attach(this)
        mViewModel.init()
        // First argument "0" matches showAdUnavailable, which reports with "2" as the second
        // argument.
        mViewModel.reportAd("0", "1")
        loadBannerAd(mDatabind.bannerLayout, BottomADParam(false, "九宫格抽奖界面", ""))

        lifecycleActivity?.run {
            StatusBarHelper.setTranslucent(this)
            StatusBarHelper.setLightMode(lifecycleActivity)
        }

        //设置关闭倒计时显示
        val autoCloseDuration = (AdConfig.appConfig?.auto_jump_time ?: 0) * 1000L
        // auto_jump_time is treated as seconds and multiplied by 1000; for example 5 gives 5000
        // ms, so the text shows and the countdown starts, while a missing config or 0 hides the
        // text and never starts it.
        mDatabind.countDownTv.visibility = if (autoCloseDuration <= 0L) View.GONE else View.VISIBLE
        if (autoCloseDuration > 0) {
            mViewModel.startCountdown()
        }

        // Both buttons are gated by FeatureSwitch; when it is not allowed, the click does nothing.
        mDatabind.startBtn.setOnClickListener {
            if (!FeatureSwitch.isAllowed()) return@setOnClickListener
            playRewardVideo()
        }

        mDatabind.closeBtn.setOnClickListener {
            if (!FeatureSwitch.isAllowed()) return@setOnClickListener
            // Closing without drawing uses the same exit as every other path, with a placeholder
            // Any as result.
            dispatchResult(Any())
        }
    }

    override fun createObserver() {
        //九宫格抽奖信息更新
        mViewModel.lotteryConfig.observe(this){
            onConfigUpdated(it)
        }

        //支付信息实体类更新(提现账号,金额等信息)
        mViewModel.payInfo.observe(this){
            onBeanUpdated(it)
        }

        // Only this observer is bound to viewLifecycleOwner; the others use the fragment itself,
        // so they stay active until the fragment, not its view, is destroyed.
        mViewModel.redInfo.observe(viewLifecycleOwner) {
            onRedInfoChanged(it)
        }

        mViewModel.dataChanged.observe(this) {
            onDataChanged(it)
        }

        mViewModel.countdown.observe(this){
            onCountdownTick(it)
        }
        
        mViewModel.drawFinished.observe(this) {
            onLotteryFinish(it)
        }

        mViewModel.phoneTokens.observe(this){
            onVerifyDataReceived(it)
        }

        mViewModel.verifyResult.observe(this){
            onBindPhoneResult(it)
        }
        // A dismiss from the view model closes this dialog the same way as the close button.
        mViewModel.setCallback(object : WithdrawBaseViewModel.DismissListener {
            override fun onDismiss(){
                Log.e("jdoe", "消失了...")
                dispatchResult(Any())
            }
        })
        mViewModel.bindResult.observe(this){
            onBindZfbResult(it)
        }

        mViewModel.withdrawResult.observe(this){
            onVerifyResult(it)
        }

    }

    /**
     * 播放激励视频
     */
    private fun playRewardVideo() {
        // The countdown is stopped first so a later negative tick cannot start the video a second
        // time. Position 1091 must match the filter in onDpRewardEvent for the reward to be
        // handled here.
        mViewModel.stopCountdown()
        if (mDatabind.countDownTv.isVisible) {
            mDatabind.countDownTv.invisible()
        }
        mDatabind.lavShouzhi.gone()
        AdHelper.showRewardVideo(
            lifecycleActivity,
            RewardVideoParam().apply {
                position = 1091
                type = 16000
            }
        )
    }

    /**
     * 易盾校验
     */
    private fun checkNeedVerify(): Boolean {
        // Captcha is checked before phone verification. Returning true tells the caller to skip
        // the withdraw request; the verification result comes back through withdrawResult or
        // verifyResult, which clear the flag and call handleWithdraw again.
        val value = mViewModel.payInfo.value
        if (value?.isVerifyCaptcha == true) {
            Log.d(logTag, "checkIsNeedVerify() called 行为验证")
            mViewModel.verifyCaptcha(
                requireActivity(),
                value.captchaId,
                value.verifyMode
            )
            return true
        }
        if (value?.isVerifyPhone == true) {
            Log.d(logTag, "checkIsNeedVerify() called 手机验证")
            mViewModel.verifyPhone(requireActivity())
            return true
        }

        return false
    }

    /**
     * 处理提现
     */
    private fun handleWithdraw() {
        val value = mViewModel.payInfo.value

        // money is parsed as Float and unparseable text counts as 0. Example: money "0.1" with
        // bindZfb false opens the bind dialog; money "0.1", bindZfb true and balance 0.2 sends a
        // withdraw request once no verification is pending.
        val money = value?.money!!.toFloatOrNull() ?: 0f
        if (money < 0.3 && value?.bindZfb == false) {
            showBindPayDialog()
        } else if (mViewModel.balance() < 0.3) {
            if (!checkNeedVerify()) {
                // withdrawType is set to 2 right before every request, so the request always
                // carries "2" in both type arguments.
                withdrawType = 2
                mViewModel.withdraw(
                    value?.money!!,
                    value?.withdrawId.toString(),
                    value?.type.toString(),
                    "2",
                    withdrawType.toString()
                )
            }
            return
        }

        // Reached when neither branch above applied: a bound account goes through verification and
        // then withdraws, otherwise the bind dialog opens for the unbound type.
        if (value?.bindZfb == true) {
            if (!checkNeedVerify()) {
                withdrawType = 2
                mViewModel.withdraw(
                    value.money!!,
                    value.withdrawId.toString(),
                    value.type.toString(),
                    "2",
                    withdrawType.toString()
                )
            }
        } else if ((withdrawType == 2 && value?.bindZfb == false) ||
            (withdrawType == 1 && value?.bindWx == false)
        ) {
            // 未绑定 支付宝 或 未绑定 微信
            showBindPayDialog()
        }
    }

    /**
     * 修改开始抽奖按钮状态，禁止点击，并停止倒计时
     */
    private fun showAdUnavailable() {
        // The button is disabled and its image swapped so the video cannot be started again.
        // Stopping the countdown keeps it from triggering playRewardVideo later.
        mDatabind.startBtn.isEnabled = false
        mDatabind.startBtn.setImageResource(R.mipmap.nine_lottery_start_ad_unable)
        if (mDatabind.countDownTv.isVisible) {
            mDatabind.countDownTv.invisible()
        }
        mViewModel.stopCountdown()
        mViewModel.reportAd("0", "2")
    }

    // The payment dialog receives 0 for withdrawType 2 and 1 otherwise. Any dismiss closes this
    // dialog; dismiss codes 0 and 1 also report 1 through reportCallback.
    private fun showPaymentDialog(money: Double?) {
        lifecycleActivity?.let { activity ->
            val builder = XPopup.Builder(activity)
            builder.shadowBgColor(Color.parseColor("#cc000000"))
            val xPopup = MakePaymentDialog(
                activity,

                money.toString(),
                if (withdrawType == 2) 0 else 1,
                "",
                "",
                isWebNav = false,

                onDismiss = {
                    if (it == 0 || it == 1) {
                        reportCallback(1)
                    }
                    dispatchResult(Any())
                },
            )
            builder.asCustom(xPopup)
            xPopup.show()
        }
    }

    /**
     * 弹出播放奖励
     */
    private fun showRewardDialog(redInfoBean: CaigeRedInfoBean) {
        // Created lazily, then reused by later calls.
        if (rewardDialog == null) {
            rewardDialog = CaigeRewardDialogFragment()
        }
        // set on every show: the reused dialog rewards the bean it shows now
        rewardDialog?.setOnRewardChosen { reward ->
            onRewardChosen(redInfoBean, reward)
        }
        // Shown through childFragmentManager, so it belongs to this fragment.
        rewardDialog?.show(childFragmentManager, "首页短视频界面", redInfoBean)
    }

    /**
     * 看视频获取奖励
     */
    private fun onRewardChosen(
        redInfoBean: CaigeRedInfoBean,
        reward: Int
    ) {
        // Only reward 1 is handled; any other value does nothing. The red_id is stored in
        // ToolQuizViewModel before the video starts at position 1090, which onDpRewardEvent
        // ignores, and this dialog closes right away.
        when (reward) {

            1 -> {
                ToolQuizViewModel.redId = redInfoBean.red_id
                AdHelper.showRewardVideo(
                    lifecycleActivity,
                    RewardVideoParam().apply {
                        position = 1090
                        type = 16000
                    }
                )

                dispatchResult(Any())
            }
        }
    }

    private fun initLotteryGrid(list: List<LotteryData>) {
        // A new adapter is built on each config update that has a non-empty cjData list.
        lotteryAdapter = NineLotteryAdapter(context, list)
        mDatabind.lotteryGrid.adapter = lotteryAdapter
    }

    private fun onBindZfbResult(result: Any?) {
        //支付宝绑定结果
        if (result == ApiRequest.OK) {
            // The elapsed bind time replaces the start time. bindZfb is marked true locally so the
            // following handleWithdraw takes the bound branch instead of reopening the bind
            // dialog.
            bindStartTime = TimeHelper.now() - bindStartTime
            mViewModel.payInfo.value?.bindZfb = true
            ToastUtils.showShort("支付宝绑定成功")
            Log.d("WithdrawViewModel", "Nine 支付宝绑定成功")
            handleWithdraw()
        } else {
            showBindPayDialog()
            ToastUtils.showShort("支付宝绑定失败")
            Log.d("WithdrawViewModel", "Nine 支付宝绑定失败")
        }
    }

    private fun onBindPhoneResult(result: Any?) {
        // Clearing the phone flag keeps checkNeedVerify from asking again when handleWithdraw runs
        // next.
        mViewModel.payInfo.value?.verifyPhone = false

        if (withdrawType == 1) {
            unsupported()
        }

        handleWithdraw()
    }

    private fun onVerifyResult(result: Any) {
        // The result type decides the step. Captcha success clears verifyCaptcha and retries. An
        // auth result clears verifyPhone and retries. A WithdrawResult shows the payment dialog
        // with the balance and closes. A RequestFailModel shows its message and closes. Any other
        // type is ignored.
        if (result is YiDunVerifyModel.Result) {
            mViewModel.payInfo.value?.verifyCaptcha = false
            Log.d(logTag, "mViewModel.withdrawResultModel.observe 易盾校验成功")

            if (withdrawType == 1) {
                unsupported()
            }
            handleWithdraw()
        } else if (result is YIDunAuthBean.Result) {
            mViewModel.payInfo.value?.verifyPhone = false

            if (withdrawType == 1) {
                unsupported()
            }
            handleWithdraw()
        } else if (result is WithdrawResult) {
            showPaymentDialog(mViewModel.balance())
            Log.d(logTag, "mViewModel.withdrawResultModel.observe 提现成功")

            dispatchResult(Any())
        } else if (result is RequestFailModel) {
            Log.d(logTag, "mViewModel.withdrawResultModel.observe 失败")
            ToastUtils.showShort(result.errMsg)

            when(result.errCode){

                ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal,
                ModelRequestType.NEW_USER_AUTH_MODEL.ordinal,
                ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal
                    ->{
                }

                ModelRequestType.NEW_TI_XIAN_MODEL.ordinal -> {
                }

                else ->{
                }

            }

            dispatchResult(Any())
        }

    }

    private fun onDataChanged(changed: Boolean?) {
        // A full refresh; the Boolean value is not read.
        lotteryAdapter?.notifyDataSetChanged()
    }

    private fun onBeanUpdated(payInfo: NineLotteryBean) {
        // Every payInfo update asks the view model to finish the draw later; onLotteryFinish then
        // runs from the drawFinished observer.
        mViewModel.finishDrawLater()
    }

    private fun unsupported(): Nothing = TODO("Not yet implemented")

    private fun onRedInfoChanged(redInfo: CaigeRedInfoBean) {
        showRewardDialog(redInfo)
    }

    private fun onConfigUpdated(config: NineLotteryBean) {
        // jlspNum is parsed as Int, and null or unparseable text counts as 0. For example "3"
        // shows the normal start image and "0" shows the no-ad image.
        val rewardVideoCount = config.jlspNum?.toIntOrNull() ?: 0
        mDatabind.startBtn.setImageResource(
            if (rewardVideoCount > 0)
                R.mipmap.nine_lottery_start else R.mipmap.nine_lottery_start_no_ad
        )

        config.cjData?.let { list ->
            if (list.isNotEmpty()) {
                // Emptiness is checked on cjData, but the adapter is built from dataList.
                initLotteryGrid(config.dataList!!)
            }
        }
    }

    private fun onCountdownTick(secondsLeft: Long) {
        // For a negative value the video starts. Otherwise 3 shows "3 S后自动抽奖", and 0 hides the
        // text.
        if (secondsLeft < 0) {
            playRewardVideo()
            return
        }
         mDatabind.countDownTv.text = "$secondsLeft S后自动抽奖"
        mDatabind.countDownTv.visibility = if (secondsLeft <= 0) View.GONE else View.VISIBLE
    }

    private fun onLotteryFinish(finished: Boolean?) {
        Log.d("TAG---", "mViewModel.drawFinished")
        val dataList = mViewModel.lotteryConfig.value?.dataList
        // The chosen cell's select flag is cleared and the grid is redrawn; if dataList is null,
        // nothing is changed.
        val selectedIndex = mViewModel.selectedIndex()
        val selectedItem: LotteryData? = dataList?.get(selectedIndex)
        selectedItem?.select = false
        lotteryAdapter?.notifyDataSetChanged()

        // Posted so the withdraw step runs after this refresh. The fragment may already be gone by
        // then, so the detached check returns early.
        TaskScheduler.post(object : DelayedTask() {
            override fun run() {
                if (isDetachedOrDestroyed()) {
                    Log.d(logTag, "run() called")
                    return
                }

                //有金额则提现
                if (mViewModel.payInfo.value?.money?.toFloatOrNull()?.let { it > 0 } == true) {
                    // Example: money "0.5" goes to handleWithdraw, while "0", null or unparseable
                    // text reports 0 and closes after 200 ms.
                    handleWithdraw()
                } else {
                    TaskScheduler.postDelayed(object : DelayedTask() {
                        override fun run() {
                            //没钱 结束自动抽奖 关闭弹窗
                            reportCallback(0)
                            dispatchResult(Any())
                        }
                    }, 200L)
                }
            }
        })
    }

    private fun onVerifyDataReceived(tokens: List<String>) {
        // A non-empty list passes its first two tokens to verify; an empty list starts phone
        // binding.
        if (tokens.isNotEmpty()) {
            mViewModel.verify(
                tokens[0],
                tokens[1]
            )
        } else {
            mViewModel.bindPhone(requireActivity())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy, matching the registration in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 监听激励视频奖励
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDpRewardEvent(event: RewardEvent?) {
        // Events that arrive after the host activity is destroyed are dropped.
        if (lifecycleActivity?.isDestroyed == true) {
            return
        }
        event?.let {
            // Only the video started by playRewardVideo is handled here. It stores mode 2 and the
            // reward value in ToolQuizViewModel, then disables the start button.
            if (it.position == 1091) {
                ToolQuizViewModel.apply {
                    mode = 2
                    value = it.value
                }
                showAdUnavailable()
            }
        }
    }

    fun showBindPayDialog() {
        val activity = lifecycleActivity ?: return
        // Any bind popup still showing is dismissed first, so only one is on screen.
        if (payBindPopup?.isShow == true) {
            payBindPopup?.dismiss()
        }
        payBindPopup = XPopup.Builder(activity)
            .asCustom(
                PayBindDialog(
                    activity,
                    withdrawType,
                    callBack = {
                        if (it == 2) {
                            // Callback code 2 records the start time and requests binding; the
                            // outcome arrives through the bindResult observer.
                            bindStartTime = TimeHelper.now()
                            mViewModel.bindZfb()
                        }
                    },
                    onDismiss = {
                        setFlagFrom(false)
                        dispatchResult(Any())
                    }

                )
            ).apply {
                show()
            }
    }


    fun loadBannerAd(bannerLayout: FrameLayout?, adParam: BottomADParam) {
        // VIP users get no banner: the layout is hidden and no ad is loaded.
        if (App.isVip()) {
            bannerLayout?.gone()
            return
        }
        // The presenter loads with the param's dialog flag, module type and did, then shows into
        // the given layout.
        val presenter = BannerAdPresenter.create(lifecycleActivity)
        presenter.load(adParam.isDialog, adParam.module_type, adParam.did)
        presenter.show(lifecycleActivity, bannerLayout)
    }
}
