/*
 * Login screen that offers Alipay and WeChat sign-in, a skip button and an agreement line, then
 * hands off to the main route. Button clicks start a login, and results come back through
 * observers registered in createObserver. Each successful result sets a pending flag and jumps
 * straight away if the screen is resumed; otherwise onResume consumes the flag, so the jump waits
 * until the screen is visible. A successful Alipay login can instead call checkRtaTarget, and the
 * jump then waits for withdrawResult. The Back and Home keys also lead to the main route.
 */
package com.brivalio.v.show.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import com.garrilix.common.app.App
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.webview.WebActivity
import com.garrilix.mvvm.base.BaseDbActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ActivityLoginBinding
import com.brivalio.v.show.viewmodel.LoginViewModel
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AdConfig
import unnamed.Analytics
import unnamed.Navigator
import unnamed.RouterHelper
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.ViewUtils
import unnamed.WechatLogin
import unnamed.ToastUtils
import unnamed.clickNoRepeat

/**
 * 登录页
 */
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>() {

    /**
     * Mirrors the checkbox state; it only blocks the login buttons when
     * App.instance.isAgreementRequired() returns true.
     */
    private var agreeChecked = false
    /**
     * Set when the withdraw request finishes; onResume consumes it if the result arrived while the
     * screen was not resumed.
     */
    private var pendingWithdrawJump = false
    /**
     * Set by a successful Alipay or WeChat login; it is cleared by a new login click, a failed
     * login, an immediate jump or onResume.
     */
    private var pendingLoginJump = false
    /**
     * True from onResume until onPause or onStop, and it decides whether a result can jump at
     * once.
     */
    private var isResumed = false

    override fun layoutId(): Int = R.layout.activity_login

    override fun createObserver() {
        val eventViewModel = appEventViewModel()
        // 授权码处理
        eventViewModel.authCodeEvent.observeInActivity(this) { authCode ->
            if (isDetachedOrDestroyed()) return@observeInActivity
            // The auth code is passed as the third argument with the grant type
            // "authorization_code"; the first two arguments are empty strings.
            mViewModel.loginByAuthCode("", "", authCode, "authorization_code")
        }

        // 微信登录
        mViewModel.wechatLoginResult.observe(this) { success ->
            if (isDetachedOrDestroyed())  {
                return@observe
            }
            ToastUtils.showShort("微信登录${if (success) "成功" else "失败"}")
            if (success) {
                // Turns off the WeChat sign-in flag in the shared config after a successful login.
                AdConfig.appConfig.setIs_show_wechat_sign_in(false)
                Analytics.getInstance().onEvent(App.instance, "loginpage-wechat-success")
                // 设置跳转标志，页面可见时直接跳转
                pendingLoginJump = true
                // If the screen is paused when the result arrives, the flag stays true and the
                // next onResume performs the jump.
                if (isResumed) {
                    jumpToMain()
                    pendingLoginJump = false
                }
            } else {
                // Failure clears the pending jump and the page-showing flag, so the user stays
                // here and can retry.
                pendingLoginJump = false
                App.instance.isLoginPageShowing = false
            }
        }

        mViewModel.tokenResult.observe(this) { params ->
            if (isDetachedOrDestroyed()) return@observe
            // Token parameters go to Navigator together with this activity.
            Navigator.instance.loginWithToken(params, this)
        }

        // 授权用户信息处理
        eventViewModel.verifyEvent.observeInActivity(this) { userInfo ->
            if (isDetachedOrDestroyed()) return@observeInActivity
            // Fields from the verified user info are forwarded to the view model's login.
            mViewModel.login(userInfo.accessToken, userInfo.openId, userInfo.nickname)
        }

        // 支付宝登录
        mViewModel.alipayLoginResult.observe(this) { success ->
            if (isDetachedOrDestroyed()) {
                return@observe
            }
            ToastUtils.showShort("支付宝登录${if (success) "成功" else "失败"}")
            if (success) {
                val bean = AdConfig.appConfig
                bean.setIs_show_zfb_sign_in(false)
                // All three must hold. For example, a user with isRta_is_tx already true takes the
                // else branch and jumps directly.
                if (bean.isIs_rta_target && bean.isRta_is_tx.not() && bean.isZfb_rta_switch) {
                    pendingWithdrawJump = false
                    // No jump is made here; the screen stays until withdrawResult emits.
                    mViewModel.checkRtaTarget() // RTA 目标用户且未提现，登录后要提现
                } else {
                    pendingLoginJump = true // 支付宝登录 → 设置标志等待跳转
                    if (isResumed) {
                        jumpToMain() // 页面已可见，直接跳转
                        pendingLoginJump = false
                    }
                }
                Analytics.getInstance().onEvent(App.instance, "loginpage-alipay-success")
            } else {
                pendingLoginJump = false
                App.instance.isLoginPageShowing = false
            }
        }

        // 提现结果处理
        mViewModel.withdrawResult.observe(this) { withdrawData ->
            if (isDestroyed) return@observe
            // A null result skips the toast and analytics, but the jump flag below is still set,
            // so the screen is left either way.
            if (withdrawData != null) {
                Analytics.getInstance().onEvent(App.instance, "loginpage-withdraw-success")
                // Marks the withdrawal as done, so a later successful Alipay login fails the check
                // above and jumps directly.
                AdConfig.appConfig.isRta_is_tx = true

                // A null money value is shown as "0.00".
                ToastUtils.showLong(
                    "支付宝成功打款${withdrawData.money ?: "0.00"}元"
                )
            }
            // 提现请求完成后，设置跳转标志
            pendingWithdrawJump = true
            if (isResumed) {
                jumpToMain()
                pendingWithdrawJump = false
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Flags start cleared each time the view is initialised.
        pendingWithdrawJump = false
        pendingLoginJump = false
        initStatusBar() // 状态栏适配

        initClickEvents()

        // 初始化余额显示和徽标动画
        initBalanceView()
    }

    /**
     * 初始化余额显示和徽标动画
     */
    private fun initBalanceView() {
        // 显示余额：使用接口返回的new_money_text，为空或为"0"则显示"0.00"，否则直接显示原值
        val userData = AdConfig.appConfig?.userData
        val balanceText = userData?.new_money_text ?: "0.00"
        // A null, empty or "0" value is shown as "0.00". Other values pass through unchanged, e.g.
        // "12.5" gives "12.5元".
        val displayText = if (TextUtils.isEmpty(balanceText) || TextUtils.equals(balanceText, "0")) "0.00" else balanceText
        val spanText = SpannableString("${displayText}元")
        // Length includes the trailing "元", so the range length-1..length covers just that
        // character, set to 20 dip.
        val length = spanText.length
        // "元"字体大一些
        spanText.setSpan(
            AbsoluteSizeSpan(20, true),
            length - 1,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mDatabind.tvBalance.text = spanText

        // 徽标动画
        mDatabind.ivBadge.animation = AnimationUtils.loadAnimation(this, R.anim.anim_login_badge)

        // 控制勾选栏的显示/隐藏
        mDatabind.flWithdraw.visibility = if (App.instance.isAgreementRequired()) View.VISIBLE else View.GONE
        initAgreementText()
    }

    /**
     * 初始化底部协议文字
     */
    private fun initAgreementText() {
        val spanString = SpannableString(getString(R.string.login_agree_protocol))
        val totalLength = spanString.length

        // Offsets 7–13 and the last six characters are fixed positions inside the string resource;
        // editing that text means updating them. Type 1 opens the user agreement, and any other
        // value opens the privacy policy.
        applyProtocolSpan(spanString, type = 1, start = 7, end = 13)
        applyProtocolSpan(spanString, type = 2, start = totalLength - 6, end = totalLength)

        mDatabind.tvAgreement.apply {
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = spanString
            // A transparent highlight removes the press background on a tapped span.
            highlightColor = Color.TRANSPARENT
        }
    }

    private fun applyProtocolSpan(spanString: SpannableString, type: Int, start: Int, end: Int) {
        // 协议文字颜色
        spanString.setSpan(
            ForegroundColorSpan(getColor(R.color.mainColor)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 协议文字粗体
        spanString.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openAgreementWebPage(type)
            }

            // Overrides the default link styling, keeping the main colour and removing the
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.mainColor)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 初始化点击事件
     */
    private fun initClickEvents() {
        mDatabind.dctvAlipayLogin.clickNoRepeat {
            // Clears any pending jump and marks the page as showing before the agreement check, so
            // these happen even when the check stops the login.
            pendingLoginJump = false // 支付宝登录
            App.instance.isLoginPageShowing = true
            Analytics.getInstance().onEvent(App.instance, "loginpage-alipay-click")
            if (App.instance.isAgreementRequired() && agreeChecked.not()) {
                ToastUtils.showShort("请先勾选同意协议")
                return@clickNoRepeat
            }
            mViewModel.alipayLogin()
        }

        mDatabind.sclWechatLogin.clickNoRepeat {
            pendingLoginJump = false // 微信登录
            App.instance.isLoginPageShowing = true
            Analytics.getInstance().onEvent(App.instance, "loginpage-wechat-click")
            if (App.instance.isAgreementRequired() && agreeChecked.not()) {
                ToastUtils.showShort("请先勾选同意协议")
                return@clickNoRepeat
            }
            WechatLogin.instance.login(this)
        }

        mDatabind.tvBtnJump.clickNoRepeat {
            Analytics.getInstance().onEvent(App.instance, "loginpage-skip-click")
            // Skipping leaves for the main route without logging in.
            jumpToMain()
        }

        mDatabind.checkbox.setOnCheckedChangeListener { _, isChecked ->
            agreeChecked = isChecked
        }
    }

    /**
     * 打开协议页面
     */
    private fun openAgreementWebPage(type: Int) {
        if (isDestroyed) return
        val bean = AdConfig.appConfig
        val url = if (type == 1){ // 用户协议
            // An empty configured URL falls back to a built-in address chosen by
            // isDomesticChannel().
            if (TextUtils.isEmpty(bean.protocol_url)) {
                if (App.instance.isDomesticChannel()) {
                    "https://site-one.example/xieyi/sdyonghu/index.html?id=309"
                } else {
                    "https://site-two.example/xieyi/sdyonghu/index.html?id=307"
                }
            } else {
                bean.protocol_url
            }
        }
        else { // 隐私政策
            if (TextUtils.isEmpty(bean.conceal_url)) {
                if (App.instance.isDomesticChannel()) {
                    "https://site-one.example/xieyi/yinsi/index.html?id=309"
                } else {
                    "https://site-two.example/xieyi/yinsi/index.html?id=307"
                }
            } else {
                bean.conceal_url
            }
        }

        val title = if (type == 1) "用户协议" else "隐私政策"
        // WebActivity receives the URL, title, the task tag "Login" and isShowClose set to false.
        startActivity(
            Intent(this, WebActivity::class.java)
                .putExtras(
                    bundleOf(
                        "web_url" to url,
                        "web_title" to title,
                        "Task" to "Login",
                        "isShowClose" to false
                    )
                )
        )
    }

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        // Pads the status-bar area by the status bar height.
        ViewUtils.setPaddingTop(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(this))
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // 有待处理的跳转标志时立即跳转
        if (pendingLoginJump) {
            pendingLoginJump = false
            jumpToMain()
        } else if (pendingWithdrawJump) {
            pendingWithdrawJump = false
            jumpToMain()
        }
        // Records in preferences that the login page has been reached.
        SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Set on every resume and cleared on destroy or on a failed login.
        App.instance.isLoginPageShowing = true
        Analytics.getInstance().onEvent(App.instance, "loginpage-show")
        val isWechatLoginHidden = mDatabind.gpWechatLogin.visibility == View.GONE  // 微信登录区域是否隐藏
        // When the WeChat group is hidden, it is shown after a delay of 3000 ms; each resume while
        // it is still hidden posts another delayed show.
        if (isWechatLoginHidden){
            // 延迟 3 秒后再显示微信登录区域
            mDatabind.root.postDelayed({
                mDatabind.gpWechatLogin.visible()
            }, 3000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause and stop both clear the flag, so results arriving in the background are deferred.
        isResumed = false
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy().
        App.instance.isLoginPageShowing = false
        super.onDestroy()
    }

    /**
     * 跳转到MainActivity
     */
    private fun jumpToMain() {
        RouterHelper.instance.navigate("/library_mvvm/MainActivity")
        // Zero animations make the switch instant, and finish removes the login screen from the
        // back stack.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back and Home both go to the main route and return true to consume the key.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                jumpToMain()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
