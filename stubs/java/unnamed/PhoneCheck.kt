// Stand-in for the operator one-tap phone check (NetEase's phone verification SDK), which can't be had:
// it answers at once, on the main thread, with the token pair the backend stand-in accepts.
package unnamed

import android.os.Handler
import android.os.Looper

object PhoneCheck {
    fun verify(done: (token: String, accessToken: String) -> Unit) {
        Handler(Looper.getMainLooper()).post { done("phone-ok", "access-ok") }
    }
}
