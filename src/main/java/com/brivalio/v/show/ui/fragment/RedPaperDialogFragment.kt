/*
 * Lists withdrawal amounts for one of two balances and takes the chosen amount through several
 * checks before asking RedPaperViewModel to withdraw: an earn-mode check, a daily video count, a
 * payout limit, account binding and verification. The TYPE argument picks the list: 1 binds
 * userGoldList through RedPaperAdapter, and any other value binds userYbList through
 * GoldCoinAdapter, both into the same RecyclerView. bindResult and the item click listeners copy
 * the chosen item into shared fields, which onWithdrawClick and checkWithdraw then read.
 * Verification runs either a captcha, whose result returns through verifyResult, or a
 * phone-permission request that ends in an ad. App-wide events and EventBus reward events feed
 * back into the same fields.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.App
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.EventCode
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.brivalio.v.show.databinding.FragmentRedPaperDialogBinding
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfig
import unnamed.AdHelper
import unnamed.AdManager
import unnamed.AdSlotConfig
import unnamed.Analytics
import unnamed.LogUtils2
import unnamed.Navigator
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.WechatLogin

/**
 * The layout calls into WithdrawClickHandler and reads mViewModel's LiveData, so most UI state is
 * set by writing view-model values rather than touching views.
 */
class RedPaperDialogFragment : BaseDbFragment<RedPaperViewModel, FragmentRedPaperDialogBinding>() {

    private val redPaperAdapter: RedPaperAdapter by lazy { RedPaperAdapter() }
    private val goldCoinAdapter: GoldCoinAdapter by lazy { GoldCoinAdapter() }

    private val tag = "RedPaperDialogFragment"

    /**
     * Id of the chosen amount, sent to requestWithdraw. While it is empty, onWithdrawClick stops
     * with an error toast.
     */
    private var selectedId: String = ""
    /**
     * lateinit: it is assigned in initView, and checkPhonePermission must not run before that or
     * launch throws.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * Set once the reward video has been shown through showVideoAd. It stays set for the life of
     * this instance and switches later permission results to the full-screen ad.
     */
    private var rewardVideoShown = false
    /**
     * Remembers that the last chosen amount was under the 0.3 threshold, so that moving to a
     * larger amount resets the payment route.
     */
    private var wasLowBalance = false
    private var selectedYb: RedPaperModel.Result.LList.UserYb? = null
    private var redPaperResult: RedPaperModel.Result? = null
    private var explText: String? = null
    private var selectedGold: RedPaperModel.Result.LList.UserGold? = null
    private var withdrawType: String? = null
    /**
     * Amount of the chosen item. It is compared with goldToYuanRate to choose between earn mode
     * and withdraw mode.
     */
    private var money: Double = 0.0
    private var withDrawDialog: AddWithDrawNumDialog? = null
    /**
     * Remaining payout count from payNum1 or payNum2. Zero or less blocks withdrawal with a toast.
     */
    private var payNum: Int = 0
    private var goldToYuanRate: Double = 0.0
    /**
     * Videos watched today. Reward events and item clicks only ever raise it.
     */
    private var dayVideoCount: Int = 0
    private var needVideoCount: Int = 0
    private var type = 1 //1红包余额 2金元宝余额

    private var needVerifyPhone: Boolean = false
    private var verifyCaptcha: Boolean = false
    private var captchaId: String = ""
    private var verifyMode: String = ""
    private var captchaListener: CaptchaListener? = null


    //1 红包提现 2金元宝提现
    companion object {
        /**
         * Stores type under "TYPE". initView reads it back with getInt, which gives 0 when the key
         * is missing, and 0 takes the non-1 path.
         */
        fun newInstance(type: Int): RedPaperDialogFragment {
            return RedPaperDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }

    /**
     * Hides the button for amounts under 0.3. For example, choosing 0.2 hides and disables it and
     * sets wasLowBalance. Then choosing 1.0 shows it but forces withdrawEnabled to false, which
     * makes requestWithdraw use payway 2 until the user picks a route again.
     */
    private fun updateWithdrawState(money: Double) {
        if (money < 0.3) {
            mViewModel.withdrawEnabled.value = false
            mViewModel.withdrawVisible.value = false
            wasLowBalance = true
        } else {
            if (wasLowBalance) {
                mViewModel.withdrawEnabled.value = false
            }
            mViewModel.withdrawVisible.value = true
            wasLowBalance = false
        }
    }

    /**
     * showInterstitial true shows a full-screen ad every time. Otherwise the reward video is shown
     * at most once per fragment instance, guarded by rewardVideoShown.
     */
    private fun showVideoAd(showInterstitial: Boolean, show: Boolean) {
        // Does nothing when the fragment has no activity, and in that case rewardVideoShown stays
        // unchanged.
        lifecycleActivity?.let { activity ->
            if (showInterstitial) {
                AdManager.instance.showInterstitial(activity)
            } else {
                if (!rewardVideoShown) {
                    AdManager.instance.showRewardVideo(activity, show)
                    rewardVideoShown = true
                }
            }
        }
    }

    private fun checkPhonePermission() {
        lifecycleActivity?.let { activity ->
            SpUtils.putBoolean("IS_RED_PAPER_WITH_DRAW", false)
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showVideoAd(true, true)
            } else {
                // Whether or not the permission was granted, the launcher callback shows the
                // one-time reward video, or the full-screen ad once that video was shown.
                permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    private fun showCaptcha() {
        // Built on every call from the captchaId and verifyMode of the item chosen at that moment.
        // Any verifyMode other than "MODE_CAPTCHA" falls back to the intelligent no-sense mode.
        val config = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .size("small")
            .mode(
                if (verifyMode == "MODE_CAPTCHA") {
                    CaptchaConfiguration.ModeType.MODE_CAPTCHA
                } else {
                    CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                }
            )
            .listener(captchaListener)
            .timeout(10000)
            .debug(App.instance.isDebugMode())
            .build(mActivity)
        Captcha.getInstance().init(config).validate()
    }

    /**
     * Shown only for items marked isBig. The type parameter picks the next step once the user
     * confirms: 2 runs the captcha, and any other value runs the phone-permission path.
     */
    private fun showVerifyDialog(type: Int) {
        if (isDetachedOrDestroyed()) return
        val dialog = CommonDialog(mActivity, true)
        dialog.setCanceledOnTouchOutside(true)
        val view = layoutInflater.inflate(R.layout.dialog_withdraw_verify, FrameLayout(mActivity), false)
        val tvMsg: TextView = view.findViewById(R.id.tv_msg)
        val verifyBtn: Button = view.findViewById(R.id.verify_btn)
        val closeIv: ImageView = view.findViewById(R.id.closeIv)
        val flAdContainer: FrameLayout = view.findViewById(R.id.fl_ad_container)
        // A global config switch decides whether the bottom slot loads an ad or is collapsed.
        if (AdConfig.appConfig.isDialog_bottom_ad_switch) {
            AdHelper.loadAd(
                mActivity,
                flAdContainer,
                AdSlotConfig(adLog = "安全验证弹窗底部")
            )
        } else {
            flAdContainer.gone()
        }
        tvMsg.movementMethod = ScrollingMovementMethod.getInstance()
        // Html.fromHtml with flags needs API 24. Older devices get the yzsm text as-is, without
        // markup rendering.
        tvMsg.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                redPaperResult?.yzsm,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            redPaperResult?.yzsm
        }

        verifyBtn.setOnClickListener {
            dialog.dismiss()
            when (type) {
                2 -> showCaptcha()
                else -> checkPhonePermission()
            }
        }
        closeIv.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCustomView(view)
        if (!dialog.isShowing) dialog.show()
    }

    private fun checkWithdraw() {
        // Type 1 reads isBig from selectedGold and other types read it from selectedYb. A missing
        // selection counts as not big.
        val isBig = when (type) {
            1 -> selectedGold?.isBig == true
            else -> selectedYb?.isBig == true
        }
        when {
            // The captcha takes priority over phone verification. Once the captcha succeeds, the
            // verifyResult observer still runs the phone-permission step when needVerifyPhone is
            // set.
            verifyCaptcha -> {
                if (isBig) {
                    showVerifyDialog(2)
                } else {
                    showCaptcha()
                }
            }

            needVerifyPhone -> {
                if (isBig) {
                    showVerifyDialog(1)
                } else {
                    checkPhonePermission()
                }
            }

            else -> {
                requestWithdraw()
            }
        }
    }

    private fun requestWithdraw() {
        // withdrawEnabled doubles as the payment-route choice: true sends payway 1, and false or
        // null sends payway 2.
        val payway = if (mViewModel.withdrawEnabled.value == true) 1 else 2
        mViewModel.requestWithdraw(
            type.toString(),
            selectedId,
            payway.toString(),
            ""
        )
    }

    private fun updateWithdrawLabel() {
        // Strictly greater: with a rate of 3.0, money of 3.0 gives "去提现" mode while 3.01 gives
        // earn mode. The same comparison drives onWithdrawClick.
        if (money > goldToYuanRate) {
            mViewModel.earnMode.value = true
            mViewModel.buttonText.value = "立即赚钱"
        } else {
            mViewModel.earnMode.value = false
            mViewModel.buttonText.value = "去提现"
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRedPaperList() {
        mDatabind.rvRedPaper.setupRecyclerView(
            GridLayoutManager(context, 3),
            redPaperAdapter,
            false
        )
        redPaperAdapter.run {
            // Copies every field the withdraw flow reads from the clicked item, so a field added
            // to the flow must be copied here and in bindResult as well.
            setOnItemClickListener { _, _, position ->
                val items = data
                selectedGold = items[position]
                selectedId = items[position].withdrawId
                withdrawType = items[position].type
                money = items[position].money
                mViewModel.showMoney.value = items[position].showMoney
                explText = items[position].explText
                needVerifyPhone = items[position].isVerifyPhone == 1
                captchaId = items[position].captchaId
                verifyMode = items[position].verifyMode
                // Keeps the larger of the current count and the item's dayVideo. For example, with
                // a current count of 2 and an item holding 1, the count stays 2, so counts added
                // by reward events are not lost.
                if (dayVideoCount <= items[position].dayVideo) {
                    dayVideoCount = items[position].dayVideo
                }

                needVideoCount = items[position].needVideo

                updateWithdrawLabel()
                updateWithdrawState(items[position].money)
                items.forEach { it.select = false }
                items[position].select = true
                notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        appEventViewModel().run {
            // Clears selection highlights in both adapters, whichever one this instance shows.
            clearSelection.observeInFragment(this@RedPaperDialogFragment) { _ ->
                redPaperAdapter.run {
                    data.forEach { item ->
                        item.select = false
                    }
                    notifyDataSetChanged()
                }
                goldCoinAdapter.run {
                    data.forEach { item ->
                        item.select = false
                    }
                    notifyDataSetChanged()
                }
            }

            // A successful deposit clears the selection in every observer of clearSelection, this
            // fragment included.
            depositSuccess.observeInFragment(this@RedPaperDialogFragment) { _ ->
                appEventViewModel().clearSelection.value = true
            }

            // Reports the captcha check whose request starts in onValidate. On success the flow
            // continues as checkWithdraw would, with the captcha step already done.
            mViewModel.verifyResult.observe(viewLifecycleOwner) { res ->
                if (res.result == true) {
                    if (needVerifyPhone) {
                        checkPhonePermission()
                    } else {
                        requestWithdraw()
                    }
                } else {
                    ToastUtils.showShort("验证失败")
                }
            }

            // 在提现界面, 监听授权码返回值
            authCodeEvent.observeInFragment(this@RedPaperDialogFragment) { res ->
                if (isDetachedOrDestroyed()) return@observeInFragment
                // Receives the authorization code that arrives after the login started in
                // onWithdrawClick, and exchanges it through the view model.
                mViewModel.loginByAuthCode(loginType = "", openId = "", code = res, grantType = "authorization_code")
            }

            mViewModel.openUrl.observe(viewLifecycleOwner) { url ->
                if (isDetachedOrDestroyed()) return@observe
                Navigator.instance.openUrl(url, lifecycleActivity)
            }

            verifyInfo.observeInFragment(this@RedPaperDialogFragment) { res ->
                if (isDetachedOrDestroyed()) return@observeInFragment
                mViewModel.verifyYiDun(res.token, res.validate, res.captchaId)
            }

            yiDunAuth.observeInFragment(this@RedPaperDialogFragment) { res ->
                if (isDetachedOrDestroyed()) return@observeInFragment
                mViewModel.submitYiDunAuth(res.token, res.accessToken)
            }

            // Skipped while the flag is true. checkPhonePermission clears the flag, so the
            // permission path is what allows this event to withdraw.
            redPaperWithdraw.observeInFragment(this@RedPaperDialogFragment) { _ ->
                if (!SpUtils.getBoolean("IS_RED_PAPER_WITH_DRAW", false)) {
                    requestWithdraw()
                }
            }

            // Rebinds every time a new result is published, which resets the selection to the
            // first item.
            redPaperResultLive.observeInFragment(this@RedPaperDialogFragment) { result ->
                if (isDetachedOrDestroyed()) return@observeInFragment
                redPaperResult = result
                result?.let { bindResult(it) }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindResult(result: RedPaperModel.Result) {
        // Both branches touch only a non-empty list, so data[0] and index 0 are safe here. An
        // empty list leaves all earlier state in place.
        if (type == 1) {
            if (result.lList.userGoldList.isNotEmpty()) {
                mViewModel.run {
                    verifyCaptcha = result.isVerifyCaptcha
                    goldToYuanText.value = result.goldToYuan
                    goldToYuanRate = result.goldToYuan.toDouble()
                    rateText.value = "≈" + result.userGoldNum + "个"
                    ruleUrl.value = result.glGuiZeUrl
                    todayText.value = "今日已有${result.tiXianTaDayNum}人提现"
                    sjtxSwitch.value = result.sjtxSwitch
                    // sjtxToday only ever moves from unset or false to the server value. Once it
                    // is true, later results do not clear it.
                    if (!(sjtxToday.value ?: false)) {
                        sjtxToday.value = result.sjtxToday
                    }
                    // The type 2 branch below does not assign dayVideoCount or needVideoCount, so
                    // those keep whatever values they held before.
                    payNum = result.payNum1
                }
                redPaperAdapter.run {
                    setList(result.lList.userGoldList)
                    data[0].select = true
                    notifyDataSetChanged()
                }
                selectedGold = result.lList.userGoldList[0]
                selectedId = result.lList.userGoldList[0].withdrawId
                money = result.lList.userGoldList[0].money
                mViewModel.showMoney.value = result.lList.userGoldList[0].showMoney
                needVerifyPhone = result.lList.userGoldList[0].isVerifyPhone == 1
                captchaId = result.lList.userGoldList[0].captchaId
                verifyMode = result.lList.userGoldList[0].verifyMode
                dayVideoCount = result.lList.userGoldList[0].dayVideo
                needVideoCount = result.lList.userGoldList[0].needVideo

                updateWithdrawLabel()
                updateWithdrawState(result.lList.userGoldList[0].money)
            }
        } else {
            if (result.lList.userYbList.isNotEmpty()) {
                mViewModel.run {
                    verifyCaptcha = result.isVerifyCaptcha
                    goldToYuanText.value = result.userYbNum
                    rateText.value = "≈" + result.ybToYuan + "元"
                    ybGuiZeUrl.value = result.ybGuiZeUrl
                    goldToYuanRate = result.ybToYuan.toDouble()
                    payNum = result.payNum2
                }
                goldCoinAdapter.run {
                    setList(result.lList.userYbList)
                    data[0].select = true
                    notifyDataSetChanged()
                }
                selectedYb = result.lList.userYbList[0]
                selectedId = result.lList.userYbList[0].id.toString()
                money = result.lList.userYbList[0].money
                captchaId = result.lList.userYbList[0].captchaId
                verifyMode = result.lList.userYbList[0].verifyMode
                needVerifyPhone = result.lList.userYbList[0].isVerifyPhone == 1
                updateWithdrawLabel()
                updateWithdrawState(result.lList.userYbList[0].money)
            }
        }
    }

    override fun initData() {
        // Binds any result already published before this fragment started observing. The
        // redPaperResultLive observer handles results that arrive later.
        redPaperResult = appEventViewModel().redPaperResultLive.value
        redPaperResult?.let { bindResult(it) }
        // Created only once per instance, and showCaptcha reads it each time it builds a
        // configuration.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtils2.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtils2.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtils2.d(tag, "YiDunVerify onClose loading关闭")
                        }

                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils2.d(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    LogUtils2.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils2.d(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // Sends the token to the view model even when validate is empty. The answer
                    // comes back through verifyResult.
                    mViewModel.captchaVerify(validate, captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils2.d(tag, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtils2.d(tag, "YiDunVerify 验证失败 ")
                        ToastUtils.showShort("验证失败")
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initGoldCoinList() {
        // Shares rvRedPaper with initRedPaperList. Only one of the two runs, depending on type.
        mDatabind.rvRedPaper.setupRecyclerView(
            GridLayoutManager(context, 3),
            goldCoinAdapter,
            false
        )
        goldCoinAdapter.run {
            setOnItemClickListener { _, _, position ->
                val items = data
                selectedYb = items[position]
                selectedId = items[position].id.toString()
                money = items[position].money
                captchaId = items[position].captchaId
                verifyMode = items[position].verifyMode
                // Unlike the red paper list, this does not touch dayVideoCount, needVideoCount,
                // withdrawType or explText.
                needVerifyPhone = items[position].isVerifyPhone == 1
                updateWithdrawLabel()
                updateWithdrawState(items[position].money)
                items.forEach { it.select = false }
                items[position].select = true
                notifyDataSetChanged()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The guard avoids a double registration, which EventBus rejects, if initView runs again
        // on the same instance. onDestroy is the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mDatabind.click = WithdrawClickHandler()
        mDatabind.viewModel = mViewModel
        // Must run before the type check below, or the default type of 1 would be used.
        arguments?.run {
            type = getInt("TYPE")
        }
        if (type == 1) {
            initRedPaperList()
            mViewModel.titleText.value = "红包余额(元)"
        } else {
            initGoldCoinList()
            mViewModel.titleText.value = "金元宝余额(个)"
        }

        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted) {
                    ToastUtils.showLong("缺少该权限可能导致一键验证失败!")
                }
                // Runs whether or not the permission was granted.
                showVideoAd(rewardVideoShown, true)
            }

        // With the permission already granted, the reward video is shown once at startup and
        // rewardVideoShown is set, so later permission results use the full-screen ad.
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showVideoAd(false, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    inner class WithdrawClickHandler {
        fun onWithdrawClick() {
            if (TextUtils.isEmpty(selectedId)) {
                ToastUtils.showShort("数据错误")
                return
            }
            Analytics.getInstance().onEvent(App.instance, "yuanbaodrawout_click")
            // In earn mode nothing is withdrawn. The chosen id and type are handed to app-wide
            // observers, and the selection is cleared.
            if (money > goldToYuanRate) {
                appEventViewModel().selectedWithdrawId.value = selectedId
                appEventViewModel().clearSelection.value = true
                appEventViewModel().withdrawTypeEvent.value = type
            } else {
                // Integer division: with needVideoCount of 3, a dayVideoCount of 2 gives 0 and
                // opens AddWithDrawNumDialog, while 3 gives 1 and passes. A needVideoCount of 0
                // skips the check, which also avoids dividing by zero.
                if ((needVideoCount == 0 || (dayVideoCount / needVideoCount) >= 1)) {
                    if (payNum > 0) {
                        // The reward video plays without the flag guard in showVideoAd, so it
                        // plays on each click that gets this far.
                        AdManager.instance.showRewardVideo(mActivity, false)
                        if (mViewModel.withdrawEnabled.value == true) {
                            //微信：判断微信授权返回结果
                            val isSuccess = SpUtils.getBoolean("IS_SUCCESS_WECHAT", false)
                            // A stored success flag or a bound account both count. Otherwise login
                            // starts, and the code it returns is handled by the authCodeEvent
                            // observer.
                            if (isSuccess || appEventViewModel().wechatBound.value == true) {
                                checkWithdraw()
                            } else {
                                WechatLogin.instance.login(lifecycleActivity)
                            }
                        } else {
                            val isSuccess = SpUtils.getBoolean("IS_SUCCESS_ALIPAY", false)
                            if (isSuccess || appEventViewModel().alipayBound.value == true) {
                                checkWithdraw()
                            } else {
                                // The Alipay binding call goes through the view model. The openUrl
                                // observer opens any URL it publishes.
                                mViewModel.bindAlipay()
                            }
                        }
                    } else {
                        ToastUtils.showShort("今日付款次数超过限制，请明日再来！")
                    }
                } else {
                    lifecycleActivity?.let { activity ->
                        withDrawDialog = AddWithDrawNumDialog(
                            activity,
                            dayVideoCount,
                            needVideoCount
                        )
                        // The dialog instance is kept in withDrawDialog so that onDpRewardEvent
                        // can update its counts while it is open.
                        val builder = XPopup.Builder(activity)
                        builder.isDestroyOnDismiss(true)
                        builder.asCustom(withDrawDialog)
                        withDrawDialog?.show()
                    }
                }
            }
        }

        /**
         * Picking a route writes withdrawEnabled, which requestWithdraw reads as payway 1 and
         * updateWithdrawState may reset to false.
         */
        fun onWechatClick() {
            mViewModel.withdrawEnabled.value = true
        }

        fun onAlipayClick() {
            mViewModel.withdrawEnabled.value = false
        }
    }

    /**
     * Receives EventBus reward events on the main thread, in posting order, for as long as
     * initView's registration lasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: RewardEvent) {
        if (isDetachedOrDestroyed()) return
        if (mViewModel == null) return
        // Only matching video-reward events count. Each one adds a watched video and refreshes the
        // open count dialog, if there is one.
        if (event.type == 16000 && event.code == EventCode.VIDEO_REWARD) {
            dayVideoCount += 1
            withDrawDialog?.updateCount(dayVideoCount, needVideoCount)
        }
    }
}
