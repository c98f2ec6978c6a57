// Stand-in for the app's WeChat sign-in (the WeChat SDK's auth request and the callback page it
// answers): not rebuilt. login() grants at once and posts the auth code for [openId] on the
// app-scope auth-code event, as the callback page does; the backend stand-in reads the account back.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garrilix.common.app.appEventViewModel

class WechatLogin {
    fun login(activity: Activity?) {
        Handler(Looper.getMainLooper()).post { appEventViewModel().authCodeEvent.setValue("wx-$openId") }
    }

    companion object {
        val instance = WechatLogin()

        // the account signed in to WeChat
        var openId = "o_wx_000001"
    }
}
