/*
 * Robolectric tests of the login page against a test backend. They check that the agreement
 * checkbox gates login, and that Alipay and WeChat logins finish by opening the main screen with a
 * toast. They also check that one Alipay user id is paid once before later logins go straight to
 * main, and that the privacy link opens the in-app web page. Each test loads the ad configuration
 * first and restores the Alipay user id afterward.
 */
package com.brivalio.v.show.ui.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.TestBackend.Companion.awaitMain
import com.garrilix.common.webview.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.AlipaySignIn
import unnamed.SpUtils
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun loadConfig() {
        // Set by the load callback; awaitMain returns once it is true, so pages built later see
        // the loaded config.
        var loaded = false
        AdConfig.load { loaded = true }
        awaitMain { loaded }
    }

    @After
    fun resetAccount() {
        // Resets the user id that rtaTargetIsPaidOnceThenOpensMain changes, because the value
        // outlives a single test.
        AlipaySignIn.userId = "2088000000000001"
    }

    /**
     * Runs the page through its full setup. With ticked, it also clicks the agreement checkbox
     * that the login buttons require.
     */
    private fun open(ticked: Boolean = true) = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        .also { if (ticked) it.mDatabind.checkbox.performClick() }

    /**
     * Clicks a login button and waits until the page finishes. It checks that the main screen was
     * started and returns the latest toast text for the caller to compare.
     */
    private fun LoginActivity.loginAndAwaitMain(button: View): String {
        button.performClick()
        awaitMain { isFinishing }
        assertEquals("com.garrilix.splash.activity.ToolMainActivity", shadowOf(this).nextStartedActivity.component!!.className)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun untickedAgreementRefusesLogin() {
        val page = open(ticked = false)
        page.mDatabind.dctvAlipayLogin.performClick()
        // Lets a second of queued main-thread work run, so a delayed toast or navigation would
        // already have happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)
        // No token was stored, so the read falls back to its empty default.
        assertEquals("", SpUtils.getString("token"))
    }

    @Test
    fun alipayLoginOpensMain() {
        val page = open()
        assertEquals("0.30元", page.mDatabind.tvBalance.text.toString())
        assertEquals("支付宝登录成功", page.loginAndAwaitMain(page.mDatabind.dctvAlipayLogin))
    }

    @Test
    fun wechatLoginThroughAuthCodeOpensMain() {
        val page = open()
        // The WeChat button starts hidden, and its group shows only after 3 seconds of main-looper
        // time.
        assertEquals(View.GONE, page.mDatabind.sclWechatLogin.visibility)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, page.mDatabind.gpWechatLogin.visibility)
        assertEquals("微信登录成功", page.loginAndAwaitMain(page.mDatabind.sclWechatLogin))
        // The WeChat path stores the token the backend returned.
        assertEquals("tk-1", SpUtils.getString("token"))
    }

    @Test
    fun rtaTargetIsPaidOnceThenOpensMain() {
        // With this user id the first login reports a 0.30 payment, and a second login with the
        // same id reports a plain login.
        AlipaySignIn.userId = "2088000000000002"
        var page = open()
        assertEquals("支付宝成功打款0.30元", page.loginAndAwaitMain(page.mDatabind.dctvAlipayLogin))
        // the same user again: already paid, straight to main
        page = open()
        assertEquals("支付宝登录成功", page.loginAndAwaitMain(page.mDatabind.dctvAlipayLogin))
    }

    @Test
    fun privacyLinkOpensWebPage() {
        val page = open(ticked = false)
        val text = page.mDatabind.tvAgreement.text as Spanned
        // Clicks the second clickable span of the agreement text, which this test expects to be
        // the privacy link.
        text.getSpans(0, text.length, ClickableSpan::class.java)[1].onClick(page.mDatabind.tvAgreement)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        // The page URL travels in the web_url extra, the same key Navigator.openUrl uses.
        assertEquals("https://example.com/privacy", intent.getStringExtra("web_url"))
    }
}
