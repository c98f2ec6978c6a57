// Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), which can't be had: validate() passes at
// once and hands the listener the validate token the backend stand-in accepts, then closes.
package com.netease.nis.captcha

import android.content.Context
import android.os.Handler
import android.os.Looper

interface CaptchaListener {
    fun onReady()
    fun onValidate(result: String, validate: String, msg: String)
    fun onError(code: Int, msg: String)
    fun onClose(closeType: Captcha.CloseType)
}

class Captcha private constructor() {
    enum class CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private var config: CaptchaConfiguration? = null

    fun init(config: CaptchaConfiguration) = apply { this.config = config }

    fun validate() {
        val listener = config?.listener ?: return
        Handler(Looper.getMainLooper()).post {
            listener.onReady()
            listener.onValidate("true", "captcha-ok", "")
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE)
        }
    }

    companion object {
        private val instance = Captcha()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CaptchaConfiguration private constructor(val captchaId: String, val listener: CaptchaListener?) {
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    class Builder {
        private var captchaId = ""
        private var listener: CaptchaListener? = null

        fun captchaId(id: String) = apply { captchaId = id }
        /**
         * Only captchaId and listener are kept; size, mode, timeout and debug return the builder
         * unchanged, whereas the NetEase SDK applies them to the captcha it shows.
         */
        fun size(size: String) = this
        fun mode(mode: ModeType) = this
        fun listener(l: CaptchaListener?) = apply { listener = l }
        fun timeout(ms: Long) = this
        fun debug(debug: Boolean) = this
        fun build(context: Context) = CaptchaConfiguration(captchaId, listener)
    }
}
