/*
 * A WebView that turns on JavaScript and DOM storage at construction and forwards page-load, error
 * and progress events to the single listener set through setWebLoadingListener; until one is set,
 * those events are dropped. A page's file input opens the system chooser from the host activity
 * with request code 1. The picked URIs come back only when the host passes them to onFileChosen,
 * which answers the page and forgets the stored callback.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garrilix.common.network.PageModel
import unnamed.WebViewListener

/** The app's web view: JS on, load events to one [WebViewListener], file picks through the host activity. */
@SuppressLint("SetJavaScriptEnabled")
class CommonWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    /**
     * Held for the page's retry; within this class it is only stored.
     */
    var pageModel: PageModel? = null
    private var listener: WebViewListener? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Failures of sub-resources such as images are not reported. A null request counts
                // as the main frame, so the listener still hears it.
                if (request?.isForMainFrame != false) listener?.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                listener?.onReceivedHttpError(view, request, errorResponse)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                val activity = context as? Activity ?: return false
                // A chooser that is still pending is answered with null first, so the earlier page
                // request is not left waiting before the new callback replaces it.
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                // the host's onActivityResult hands the pick back through onFileChosen
                activity.startActivityForResult(Intent.createChooser(params?.createIntent() ?: return false, null), 1)
                return true
            }
        }
    }

    fun setWebLoadingListener(listener: WebViewListener) {
        this.listener = listener
    }

    fun onFileChosen(uris: Array<Uri>?) {
        // A null array, as from a cancelled pick, is passed on as it is. Clearing the field
        // afterwards stops a second delivery to the same callback.
        fileCallback?.onReceiveValue(uris)
        fileCallback = null
    }
}
