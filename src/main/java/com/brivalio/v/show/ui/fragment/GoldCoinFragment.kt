/*
 * Shows a grid of withdrawal amounts and takes the selected amount through payment binding,
 * verification and submission. When redPaperResultLive arrives, it refreshes the balance fields
 * and selects the first item; item taps copy another item's settings into the same fields. The
 * withdraw click checks the balance and the daily count and shows a reward video. It then either
 * binds WeChat or Alipay or calls startVerification, which picks a captcha, a phone permission
 * check, an explanation dialog or a direct submit. A true verifyResult moves on to the phone check
 * or the submit. Ads along the way go through showPermissionAd, whose rewardVideoShown flag limits
 * the reward video to one showing per fragment instance.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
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
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.databinding.FragmentGoldCoinBinding
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import me.hgj.jetpackmvvm.ext.view.gone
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

class GoldCoinFragment : BaseDbFragment<RedPaperViewModel, FragmentGoldCoinBinding>() {

    private val goldCoinAdapter by lazy { GoldCoinAdapter() }
    private val TAG = "GoldCoinFragment"
    /**
     * Holds the toString of the last list applied to the adapter, so an identical list is not
     * rebuilt; submitWithdraw clears it so the next result rebuilds the list and resets the
     * selection.
     */
    private var lastUserYbList = ""
    /**
     * Compared against the selected item's money in onWithdrawClick to decide whether the balance
     * is enough.
     */
    private var ybToYuan = 0.0
    private var selectedId = ""//已选中的提现方式id
    private var selectedUserYb: RedPaperModel.Result.LList.UserYb? = null//已选中的提现方式
    private var verifyCaptcha = false//是否需要验证码
    private var verifyPhone = false//是否需要做手机权限验证
    private var captchaId = ""
    private var verifyMode = ""
    private var captchaListener: CaptchaListener? = null
    /**
     * Registered in initView; launching it before initView runs would throw, because the property
     * is lateinit.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private var modeSwitched = false  // 标记：当前是否已切到 false
    private var rewardVideoShown = false // 是否已弹出过，避免重复弹出
    private var money = 0.0
    /**
     * Taken from payNum2; a value of zero or less blocks withdrawal with a toast.
     */
    private var payNum = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // A true result continues with the phone permission step when the selected item requires
        // it; otherwise it submits at once.
        mViewModel.verifyResult.observe(viewLifecycleOwner) { data ->
            if (data.result == true) {
                if (verifyPhone) checkReadPhoneStatePermission() else submitWithdraw()
            } else {
                ToastUtils.showShort("验证失败")
            }
        }
        // Balance fields update on every result, but the list is rebuilt only when its string form
        // changes. An empty list returns first, which keeps the data[0] and userYbList[0] accesses
        // below in range.
        appEventViewModel().redPaperResultLive.observeInFragment(this) { data ->
            if (!isDetachedOrDestroyed()) {
                if (data.lList.userYbList.isEmpty()) return@observeInFragment
                verifyCaptcha = data.isVerifyCaptcha
                mViewModel.userYbNum.value = data.userYbNum
                mViewModel.ybToYuanText.value = "≈${data.ybToYuan}元"
                mViewModel.ybGuiZeUrl.value = data.ybGuiZeUrl
                ybToYuan = data.ybToYuan.toDouble()
                payNum = data.payNum2
                if (lastUserYbList == data.lList.userYbList.toString()) return@observeInFragment
                lastUserYbList = data.lList.userYbList.toString()
                goldCoinAdapter.apply {
                    setList(data.lList.userYbList)
                    // The first item becomes the default selection, and the same fields that the
                    // item click handler sets are filled from it.
                    this.data[0].isSelect = true
                    notifyDataSetChanged()
                    selectedUserYb = data.lList.userYbList[0]
                    selectedId = data.lList.userYbList[0].id.toString()
                    money = data.lList.userYbList[0].money
                    captchaId = data.lList.userYbList[0].captchaId
                    verifyMode = data.lList.userYbList[0].verifyMode
                    verifyPhone = data.lList.userYbList[0].isVerifyPhone == 1
                    updatePaywayState(data.lList.userYbList[0].money)
                }
            }
        }
        // An auth code is exchanged for a token, and the tokenLive observer below hands that token
        // to Navigator to log in.
        appEventViewModel().authCodeEvent.observeInFragment(this) { code ->
            if (!isDetachedOrDestroyed()) {
                mViewModel.loginByAuthCode("", "", code, "authorization_code")
            }
        }
        mViewModel.tokenLive.observe(viewLifecycleOwner) { token ->
            if (!isDetachedOrDestroyed()) {
                Navigator.instance.loginWithToken(token, getLifecycleActivity())
            }
        }
        appEventViewModel().verifyInfo.observeInFragment(this) {
            if (isDetachedOrDestroyed()) return@observeInFragment
            mViewModel.verifyYiDun(it.token, it.validate, it.captchaId)
        }
        appEventViewModel().yiDunAuth.observeInFragment(this) {
            if (isDetachedOrDestroyed()) return@observeInFragment
            mViewModel.submitYiDunAuth(it.token, it.accessToken)
        }
        // Submits only while IS_RED_PAPER_WITH_DRAW is false; checkReadPhoneStatePermission writes
        // false to it before the permission step.
        appEventViewModel().redPaperWithdraw.observeInFragment(this) {
            if (!SpUtils.getBoolean("IS_RED_PAPER_WITH_DRAW")){
                submitWithdraw()
            }
        }
    }

    override fun initData() {
        // The null check keeps a single listener per fragment instance if initData runs again.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtils2.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils2.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // captchaVerify is called even when validate is empty; the empty case only
                    // adds a failure toast.
                    mViewModel.captchaVerify(validate, captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils2.d(TAG, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtils2.d(TAG, "YiDunVerify 验证失败 ")
                        ToastUtils.showShort("验证失败")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils2.d(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> LogUtils2.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> LogUtils2.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        Captcha.CloseType.TIP_CLOSE -> LogUtils2.d(TAG, "YiDunVerify onClose loading关闭")
                        else -> {}
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = WithdrawClickHandler()
        mDatabind.vm = mViewModel


        // After the permission answer, showPermissionAd(rewardVideoShown, true) shows the one
        // reward video if it has not been shown yet, and an interstitial on every later call.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                ToastUtils.showLong("缺少该权限可能导致一键验证失败!")
            }
            // the reward video goes once; a later withdrawal goes on through the full-screen ad
            showPermissionAd(rewardVideoShown, true)
        }

        // When the permission is already granted, this can use up the one-time reward video
        // through rewardVideoShown.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            showPermissionAd(false, false)
        }

        setupRecyclerView()
    }

    inner class WithdrawClickHandler {
        /**
         * Checks run in order: a selection must exist, then the balance, then the daily count; the
         * first failure returns before any ad or binding.
         */
        fun onWithdrawClick() {
            if (TextUtils.isEmpty(selectedId)) return
            Analytics.getInstance().onEvent(App.instance,"yuanbaodrawout_click")
            // Example: with money 0.5 and ybToYuan 0.3, the toast shows and nothing else happens.
            if (money > ybToYuan) {
                ToastUtils.showShort("元宝不足")
                return
            }
            if (payNum <= 0) {
                ToastUtils.showShort("今日付款次数超过限制，请明日再来！")
                return
            }

            // Shown with closeShow false before the payment channel branch, whatever path follows.
            AdManager.instance.showRewardVideo(mActivity,false)

            // withdrawFlag true is the WeChat path (set by onWechatClick); false or null falls to
            // the Alipay path.
            if (mViewModel.withdrawFlag.value == true) {
                if (SpUtils.getBoolean("IS_SUCCESS_WECHAT") || appEventViewModel().wechatBound.value == true) {
                    startVerification()
                } else {
                    WechatLogin.instance.login(getLifecycleActivity())
                }
            } else {
                if (SpUtils.getBoolean("IS_SUCCESS_ALIPAY") || appEventViewModel().alipayBound.value == true) {
                    startVerification()
                } else {
                    mViewModel.bindAlipay()
                }
            }
        }

        fun onAlipayClick() {
            mViewModel.withdrawFlag.value = false
        }
        fun onWechatClick() {
            mViewModel.withdrawFlag.value = true
        }
    }

    /**
     * Captcha takes priority over the phone check. Items whose isBig is true first show the
     * explanation dialog: type 2 for captcha, 1 for phone. With neither check required, it submits
     * directly.
     */
    private fun startVerification() {
        if (verifyCaptcha) {
            if (selectedUserYb?.isBig == true) {
                showVerifyDialog(2)
            } else showCaptcha()
        } else if (verifyPhone) {
            if (selectedUserYb?.isBig == true) {
                showVerifyDialog(1)
            } else checkReadPhoneStatePermission()
        } else {
            submitWithdraw()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        mDatabind.rvRedPaper.setupRecyclerView(GridLayoutManager(context, 3), goldCoinAdapter, false)
        goldCoinAdapter.setOnItemClickListener { _, _, position ->
            val data = goldCoinAdapter.data
            // Copies the tapped item's settings into the fields that startVerification and
            // submitWithdraw read.
            selectedUserYb = data[position]
            selectedId = data[position].id.toString()
            money = data[position].money
            captchaId = data[position].captchaId
            verifyMode = data[position].verifyMode
            verifyPhone = data[position].isVerifyPhone == 1
            updatePaywayState(data[position].money)
            // Clears every item before marking the tapped one, so exactly one item stays selected.
            for (i in data.indices) data[i].isSelect = false
            data[position].isSelect = true
            goldCoinAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Amounts below 0.3 hide the payway choice and force withdrawFlag to false. The first amount of
     * 0.3 or more after that resets withdrawFlag to false once more. Example: picking 0.1 and then
     * 0.5 leaves the flag false. Picking 0.5 and then 1.0 keeps the flag at whatever value it
     * already had.
     */
    private fun updatePaywayState(money: Double) {
        if (money < 0.3) {
            // 当小于 0.3 时设置为 false
            mViewModel.withdrawFlag.value = false
            mViewModel.withdrawEnabled.value = false
            modeSwitched = true  // 记录已切到 false
        } else {
            // 达到阈值后，只有在之前切换过才再重置
            if (modeSwitched) {
                mViewModel.withdrawFlag.value = false
                // 只有在之前切换过到 false 后，才重置为 false
            }
            mViewModel.withdrawEnabled.value = true
            modeSwitched = false  // 清除切换标记
        }
    }

    /**
     * Type 2 leads to the captcha when the button is pressed; any other type leads to the phone
     * permission check.
     */
    private fun showVerifyDialog(type: Int) {
        if (isDetachedOrDestroyed()) return
        val dialog = CommonDialog(mActivity, true)
        dialog.setCanceledOnTouchOutside(true)
        // The throwaway FrameLayout supplies layout params for inflation without attaching the
        // view.
        val view = layoutInflater.inflate(R.layout.dialog_withdraw_verify, FrameLayout(mActivity), false)
        val msgTv = view.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = view.findViewById<Button>(R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        val adContainer = view.findViewById<FrameLayout>(R.id.fl_ad_container)
        if (AdConfig.appConfig.isDialog_bottom_ad_switch()) {
            AdHelper.loadAd( mActivity, adContainer, AdSlotConfig(slot = "安全验证弹窗底部"))
        } else {
            adContainer.gone()
        }
        msgTv.movementMethod = ScrollingMovementMethod.getInstance()
        // The text comes from the yzsm field of the latest red paper result, rendered as compact
        // HTML and scrollable in case it is long.
        msgTv.text = Html.fromHtml(appEventViewModel().redPaperResultLive.value?.yzsm, Html.FROM_HTML_MODE_COMPACT)
        verifyBtn.setOnClickListener {
            dialog.dismiss()
            if (type == 2) {
                showCaptcha()
            } else {
                checkReadPhoneStatePermission()
            }
        }
        closeIv.setOnClickListener { dialog.dismiss() }
        dialog.setCustomView(view)
        // The isShowing check avoids calling show twice on the same dialog.
        if (!dialog.isShowing) dialog.show()
    }

    private fun showCaptcha() {
        // Only a verifyMode of exactly "MODE_CAPTCHA" selects captcha mode; any other value,
        // including an empty one, selects intelligent no-sense mode. The timeout is 10000 ms, that
        // is 10 seconds.
        val config = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .size("small")
            .mode(if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
            .listener(captchaListener)
            .timeout(10000L)
            .debug(App.instance.isDebugMode())
            .build(mActivity)
        // The outcome arrives asynchronously in captchaListener.onValidate, which forwards
        // validate and captchaId to captchaVerify.
        Captcha.getInstance().init(config).validate()
    }

    private fun checkReadPhoneStatePermission() {
        // Without an attached activity it returns before changing the stored flag or requesting
        // anything.
        val activity = getLifecycleActivity() ?: return
        SpUtils.putBoolean("IS_RED_PAPER_WITH_DRAW", false)
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // With the permission already granted, no prompt appears and an interstitial is shown
            // right away.
            showPermissionAd(true, true)
        } else {
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun submitWithdraw() {
        // Maps the channel flag to the request code: true gives "1", false or null gives "2".
        val type = if (mViewModel.withdrawFlag.value == true) 1 else 2
        mViewModel.requestWithdraw("2", selectedId, type.toString(), "")
        // Clearing it forces the next redPaperResultLive value to rebuild the list and reselect
        // the first item, even if the list is unchanged.
        lastUserYbList = ""
    }

    /**
     * showInterstitial true shows an interstitial on every call. Otherwise the reward video is shown
     * at most once per fragment instance. With no activity nothing is shown and the flag stays
     * unchanged.
     */
    private fun showPermissionAd(showInterstitial: Boolean, closeShow: Boolean) {
        val activity = getLifecycleActivity()
        if (activity != null) {
            if (showInterstitial) {
                AdManager.instance.showInterstitial(activity)
            } else if (!rewardVideoShown) {
                AdManager.instance.showRewardVideo(activity, closeShow)
                rewardVideoShown = true
            }
        }
    }
}
