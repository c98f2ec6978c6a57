package unnamed

import android.app.Activity
import com.garrilix.common.app.YiDunAuth
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/** The withdraw pages' ads, over AdHelper. */
class AdManager {
    /**
     * show false shows nothing; a played video is counted by the backend towards withdrawals. Once it
     * closes, a withdrawal waiting behind it (the phone step) goes on to the phone check.
     */
    fun showRewardVideo(activity: Activity?, show: Boolean) {
        if (!show) return
        AdHelper.showRewardVideo(activity, RewardVideoParam().apply { type = 16000 })
        ApiRequest.post("withdraw/video", Any::class.java, RequestManagerFailKT({}))
        verifyWaitingWithdrawal()
    }

    /** A full-screen ad; a withdrawal waiting behind it (the phone step) goes on to the phone check. */
    fun showInterstitial(activity: Activity?) = verifyWaitingWithdrawal()

    private fun verifyWaitingWithdrawal() {
        if (SpUtils.getBoolean("IS_RED_PAPER_WITH_DRAW", true)) return
        PhoneCheck.verify { token, accessToken -> appEventViewModel().yiDunAuth.value = YiDunAuth(token, accessToken) }
    }

    companion object {
        val instance = AdManager()
    }
}
