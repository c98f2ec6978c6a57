// The app's reward-ad request over the presenter stand-in (com.garrilix.ad.msdk): the reward is reported on EventBus.
package unnamed

import android.app.Activity
import com.garrilix.common.event.RewardEvent
import org.greenrobot.eventbus.EventBus

interface RewardAdCallback {
    fun onError(errMsg: String)
    fun onProgress(progress: Float, msg: String)
}

/** A reward video for [type]; [code] tells the page's flows apart in the RewardEvent. */
class AdRequest(val activity: Activity, val type: Int) {
    var code = 0
    // errors and progress would come from a real ad; the stand-in's reward never fails
    private var callback: RewardAdCallback? = null

    fun setParams(code: Int, extra: String, adLog: String) {
        this.code = code
    }

    fun setCallback(callback: RewardAdCallback) {
        this.callback = callback
    }

    fun build() = this
}

class RewardAdListener(private val request: AdRequest) {
    fun onRewardVerify() = EventBus.getDefault().post(RewardEvent(type = request.type, code = request.code))
}

/** Nothing to preload: no ad is ever shown. */
object AdPreloader {
    @JvmStatic
    fun getInstance() = this

    fun preload() {}
}
