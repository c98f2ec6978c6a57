package com.garrilix.common.webview

import android.webkit.JavascriptInterface
import com.garrilix.common.network.PageModel

/** The page's `window.android`: its messages go to the listener (on a binder thread, not the UI one). */
class WebJsInterface(private val pageModel: PageModel?) {
    private var listener: ((String?) -> Unit)? = null

    fun setMessageListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    @JavascriptInterface
    fun postMessage(message: String?) {
        listener?.invoke(message)
    }

    @JavascriptInterface
    fun reload() {
        pageModel?.reloadPage()
    }
}
