// Stand-in for the Alipay sign-in (its SDK's auth task): not rebuilt. authorize() grants at once
// and hands back the auth code for [userId] on the main thread, as the app does with the task's
// result; the backend stand-in reads the account back.
package unnamed

import android.os.Handler
import android.os.Looper

object AlipaySignIn {
    // the account signed in to Alipay
    var userId = "2088000000000001"

    fun authorize(done: (authCode: String?) -> Unit) {
        Handler(Looper.getMainLooper()).post { done("zfb-$userId") }
    }
}
