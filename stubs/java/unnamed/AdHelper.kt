// Stands in for the app's ad layer over the ad presenters (com.garrilix.ad.msdk), which can't be had:
// no ad is ever shown, and a reward video reports its reward at once so the app's own reward flow runs.
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.RewardEvent
import org.greenrobot.eventbus.EventBus

/** An ad slot, named by whichever field the caller sets. */
data class AdSlotConfig(val adPosition: String = "", val slot: String = "", val adLog: String = "")

object AdHelper {
    /** No ad to fill the container with: it stays empty. */
    @JvmStatic
    fun loadAd(activity: Activity?, container: ViewGroup?, config: AdSlotConfig) {}

    @JvmStatic
    fun showRewardVideo(activity: Activity?, param: RewardVideoParam) {
        EventBus.getDefault().post(RewardEvent(position = param.position, type = param.type, adEcpm = "0"))
    }
}
