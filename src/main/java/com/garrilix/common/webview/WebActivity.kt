/*
 * Hosts a web page in a WebView under a configurable title bar. initView reads the address, title
 * and two title bar flags from the intent, attaches the WebView's JavaScript bridge and its
 * download and loading listeners, and then loads the address. onCreate styles the status bar and
 * title bar from the same flag fields. Downloads leave the app for an external handler, finish
 * steps back through page history before closing, and pause, resume and destroy are passed on to
 * the WebView.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.garrilix.common.R
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.databinding.ActivityWebBinding
import com.garrilix.common.destroy.ZXFragment
import com.garrilix.common.helper.TitleBarHelper
import com.garrilix.common.network.PageModel
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.DensityUtils
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.ViewHelper
import unnamed.WebViewListener
import unnamed.WindowHelper

/**
 * Acts as its own PageModel, so the WebView, the JS bridge and the binding can reach reloadPage,
 * and as the WebView's DownloadListener.
 */
class WebActivity : BaseDbActivity<WebViewViewModel, ActivityWebBinding>(), PageModel,
    DownloadListener {
    override fun layoutId(): Int = R.layout.activity_web

    /**
     * Becomes null when the intent has no "web_url" extra, and loadWebUrl then loads nothing.
     */
    private var webUrl: String? = ""
    private var webTitle: String? = ""
    /**
     * When true, onCreate turns the status bar and title bar transparent and pins the content to
     * the top of the screen.
     */
    private var titleBarBgIsAlpha: Boolean = false
    /**
     * Passed to TitleBarHelper; onCreate applies it to the title bar's visibility only in the
     * transparent branch.
     */
    private var titleBarShowTopBar: Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeStatusBar.root.setBackgroundColor(Color.WHITE)
        if (intent != null) {
            // These keys must match the ones startWebActivity writes.
            webUrl = intent.getStringExtra("web_url")
            webTitle = intent.getStringExtra("web_title")
            titleBarBgIsAlpha = intent.getBooleanExtra("web_titlebar_bg_is_alpha", false)
            titleBarShowTopBar = intent.getBooleanExtra("WEB_TITLE_BAR_SHOW_TOP_BAR", true)
        }
        TitleBarHelper.initTitleBar(this, mDatabind.includeTitleBar.tbTitleBar,titleBarShowTopBar)
        mDatabind.includeTitleBar.tvTitle.text = webTitle

        // The listeners and the bridge are attached before the first load, so the first page's
        // progress and errors are reported.
        setupWebView()
        WindowHelper.configure(window)
        loadWebUrl()
    }

    /**
     * Always reloads the stored start address and not the current page, so reloadPage returns to
     * where the activity began.
     */
    private fun loadWebUrl() {
        webUrl?.let{
            mDatabind.webView.loadUrl(it)
        }
    }

    /**
     * Gives the layout binding this activity as its PageModel; onCreate calls this last.
     */
    private fun bindPageModel() {
        mDatabind.pageModel = this
    }

    private fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE keeps the match to apps that accept links opened from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        // with no app for the address the download is dropped, not the page
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        mDatabind.webView.apply {
            pageModel = this@WebActivity
            setDownloadListener(this@WebActivity)

            addJavascriptInterface(WebJsInterface(pageModel).apply {
                setMessageListener {
                    // The page asks to open the account deletion screen
                    if (TextUtils.equals(it, "jumpToDestroyAccount")) {
                        // runOnUiThread keeps the fragment start on the main thread, whatever
                        // thread delivers the message.
                        this@WebActivity.runOnUiThread {
                            BaseReplaceFragmentActivity.start(
                                ZXFragment(),
                                this@WebActivity
                            )
                        }
                    }
                }
            }, "android")
            setWebLoadingListener(object : WebViewListener {
                // WebResourceError.description exists only from API 23. A null error still sets
                // webError, to the text "null".
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    mDatabind.webError = error?.description.toString()
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    // Clears the previous page's error as each new page starts loading.
                    mDatabind.webError = ""
                }

                override fun onPageFinished(view: WebView, url: String?) {
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                }

                override fun onProgressChanged(webView: WebView, newProgress: Int) {
                    mDatabind.progressBar.progress = newProgress
                    // Progress 60 shows the bar at 60, and 100 hides it until the next load
                    // reports a lower value.
                    mDatabind.progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            })
        }
    }

    /**
     * Every activity result is passed to onFileChosen, whatever its requestCode. On RESULT_OK with
     * a data string it gets one Uri, otherwise null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var result: Array<Uri>? = null
        val dataString = intent?.dataString
        if (resultCode == RESULT_OK && dataString != null) {
            result = arrayOf(Uri.parse(dataString))
        }
        mDatabind.webView.onFileChosen(result)
    }

    /**
     * Because this overrides finish itself, every caller of finish gets the history step first. A
     * login state of true or null, or an empty history, closes the activity.
     */
    override fun finish() {
        // Navigate back inside the page history only while the app state is explicitly false
        if (mDatabind.webView.canGoBack() && getAppViewModel().loginState().value == false) {
            mDatabind.webView.goBack()
        } else {
            super.finish()
        }
    }

    companion object {
        /**
         * Always sends an empty title and the transparent flag, so pages opened this way take
         * onCreate's transparent branch; only the top bar flag varies.
         */
        @JvmStatic
        fun startWebActivity(activity: Activity, url: String, showTitleBar: Boolean) {
            val intent = Intent(activity, WebActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        Pair("web_url", url),
                        Pair("web_title", ""),
                        Pair("web_titlebar_bg_is_alpha", true),
                        Pair("WEB_TITLE_BAR_SHOW_TOP_BAR", showTitleBar)
                    )
                )
            }
            activity.startActivity(intent)
        }
    }

    override fun reloadPage() {
        loadWebUrl()
    }

    override fun onDestroy() {
        // The WebView's child views are removed and the WebView destroyed before the base class
        // tears down.
        mDatabind.webView.apply {
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets the WebView suspend and restart page processing
        // together with the activity.
        mDatabind.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.webView.onResume()
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // A null or empty URL is dropped. Otherwise only the URL is used and the user agent, type
        // and length are ignored.
        if (!TextUtils.isEmpty(url)) {
            openInBrowser(url!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the action bar and makes the status bar translucent. flTranslucent is sized to the
        // status bar height so it fills that area.
        super.onCreate(savedInstanceState)
        supportActionBar?.run {
            if (isShowing)
                hide()
        }
        StatusBarHelper.setTranslucent(this)
        ViewHelper.setHeight(
            mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(this)
        )
        // Reads the flag fields, which hold false and true until initView sets them from the
        // intent.
        mDatabind.titleBarBgIsAlpha = titleBarBgIsAlpha
        if (titleBarBgIsAlpha) {
            StatusBarHelper.setLightMode(this)
            mDatabind.flTranslucent.setBackgroundColor(Color.TRANSPARENT)
            mDatabind.includeTitleBar.tvTitle.gone()
            mDatabind.includeTitleBar.tbTitleBar.setBackgroundColor(Color.TRANSPARENT)
            // A stored 1, or no stored value, picks ic_back_arrow; any other number, such as 2,
            // picks icon_back_nav.
            val resId: Int = if (SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1) {
                R.mipmap.ic_back_arrow
            } else {
                R.mipmap.icon_back_nav
            }
            mDatabind.includeTitleBar.tbTitleBar.setNavigationIcon(resId)
            if (titleBarShowTopBar) {
                mDatabind.includeTitleBar.root.visibility = View.VISIBLE
            } else {
                mDatabind.includeTitleBar.root.visibility = View.GONE
            }
            // Constraining the content's top to the parent's top starts the page at the screen's
            // top edge.
            val layoutParams = mDatabind.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            mDatabind.contentLayout.layoutParams = layoutParams

            val lp = mDatabind.includeTitleBar.tbTitleBar.layoutParams
            lp.height = DensityUtils.dp2px(this, 37f)
            mDatabind.includeTitleBar.tbTitleBar.layoutParams = lp
        }
        bindPageModel()
    }
}
